/*
 * Shows Heyzap interstitial and rewarded ads behind the AbstractAdDisplayer contract and sets the
 * ad networks' consent flags. Each display call first checks availability and shows the ad on the
 * current activity. setup starts the SDK and registers listeners that fetch the next ad after a
 * result or a hidden interstitial. It also prefetches one rewarded ad. All state lives in the
 * SDK's static ad classes, so setup is expected to run before the display methods.
 */
package com.belritia.extra.ads;

import com.chartboost.sdk.Chartboost;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;
import com.belritia.wildcraft.WildCraft;
import com.unity3d.ads.metadata.MetaData;

public class HeyzapAdDisplayer extends AbstractAdDisplayer {
    @Override
    public void displayInterstitial() {
        // When no interstitial is loaded the call silently does nothing, so callers get no signal
        // that no ad appeared.
        if (isInterstitialAvailable()) {
            WildCraft.Log("Heyzap interstitial show");
            InterstitialAd.display(getCurrentActivity());
        }
    }

    @Override
    public void displayRewarded() {
        // Showing grants nothing by itself; the reward arrives later through the incentive result
        // listener registered in setup.
        if (isRewardedAvailable()) {
            WildCraft.Log("Heyzap rewarded show");
            IncentivizedAd.display(getCurrentActivity());
        }
    }

    @Override
    public boolean isInterstitialAvailable() {
        WildCraft.Log("Heyzap is rewarded available?");
        return InterstitialAd.isAvailable();
    }

    @Override
    public boolean isRewardedAvailable() {
        return IncentivizedAd.isAvailable();
    }

    @Override
    public void setGDPR() {
        WildCraft.Log("Heyzap GDPR");
        // Consent is denied in three places: Unity Ads metadata, Heyzap's own flag and
        // Chartboost's data restriction. All three use WildCraft.oThis rather than
        // getCurrentActivity().
        MetaData metaData = new MetaData(WildCraft.oThis);
        metaData.set("gdpr.consent", false);
        metaData.commit();
        // Heyzap
        HeyzapAds.setGdprConsent(false, WildCraft.oThis);
        // Chartboost
        Chartboost.restrictDataCollection(WildCraft.oThis, true);
    }

    @Override
    public void setup() {
        WildCraft.Log("Heyzap setup in process");
        // The listeners registered below keep ads refetched after use, so this runs before any
        // display call.
        HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", getCurrentActivity() );
        IncentivizedAd.setOnIncentiveResultListener(new HeyzapAds.OnIncentiveResultListener() {
            @Override
            public void onComplete(String tag) {
                // Reward is granted only on a completed view, and the next rewarded ad is fetched
                // right away so it is ready for the following request; an incomplete view grants
                // nothing but fetches the next ad too.
                WildCraft.onUserReward(false);
                IncentivizedAd.fetch();
            }
            @Override
            public void onIncomplete(String tag) {
                IncentivizedAd.fetch();
            }
        });

        HeyzapAds.OnStatusListener interstitialListener = new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow( String s ) {}

            @Override
            public void onClick( String s ) {}

            @Override
            public void onFailedToShow( String s ) {}

            @Override
            public void onAvailable( String s ) {}

            @Override
            public void onFailedToFetch( String s ) {}

            @Override
            public void onAudioStarted() {}

            @Override
            public void onAudioFinished() {}

            // Only hiding triggers the next interstitial fetch; a failed fetch or show queues no
            // retry here.
            @Override
            public void onHide(final String tag) {
                InterstitialAd.fetch();
            }
        };

        HeyzapAds.OnStatusListener incentivizedListener = new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow( String s ) {}

            @Override
            public void onClick( String s ) {}

            @Override
            public void onFailedToShow( String s ) {}

            @Override
            public void onAvailable( String s ) {}

            @Override
            public void onFailedToFetch( String s ) {}

            @Override
            public void onAudioStarted() {}

            @Override
            public void onAudioFinished() {}

            // Rewarded refetching is done by the incentive result listener, so hiding needs no
            // action here.
            @Override
            public void onHide(final String tag) {}
        };

        InterstitialAd.setOnStatusListener(interstitialListener);
        IncentivizedAd.setOnStatusListener(incentivizedListener);
        // Only the rewarded ad is fetched up front; interstitials are fetched here only from
        // onHide.
        IncentivizedAd.fetch();
    }
}
