/*
 * Wraps the Appodeal SDK to show interstitial and rewarded video ads, and mutes game sound while
 * an ad is on screen. setup must run first, because it initializes the SDK for both ad types and
 * registers the callbacks. Each display method shows an ad only when the SDK reports one as
 * loaded. The callbacks switch sound off when an ad is shown and back on when it closes. They also
 * report a finished rewarded video to WildCraft.
 */
package com.belritia.extra.ads;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.belritia.wildcraft.WildCraft;

public class AppodealAdDisplayer extends AbstractAdDisplayer {
    public boolean isInterstitialAvailable () {
        return Appodeal.isLoaded(Appodeal.INTERSTITIAL);
    }
    public boolean isRewardedAvailable () {
        return Appodeal.isLoaded(Appodeal.REWARDED_VIDEO);
    }

    public void displayRewarded () {
        // When no rewarded video is loaded, nothing is shown and nothing is logged, so the caller
        // gets no sign that the request was skipped.
        if (isRewardedAvailable()) {
            WildCraft.Log("Appodeal rewarded show");
            Appodeal.show(getCurrentActivity(), Appodeal.REWARDED_VIDEO);
        }
    }
    public void displayInterstitial () {
        if (isInterstitialAvailable()) {
            WildCraft.Log("Appodeal interstitial show");
            Appodeal.show(getCurrentActivity(), Appodeal.INTERSTITIAL);
        }
    }

    public void setGDPR () {
        WildCraft.Log("Appodeal GDPR");
    }

    public void setup () {
        WildCraft.Log("Appodeal setup in process");
        Appodeal.disableLocationPermissionCheck();
        Appodeal.disableWriteExternalStoragePermissionCheck();
        // The two ad types are combined with bitwise OR, so one initialize call prepares both.
        Appodeal.initialize(getCurrentActivity(), "YOUR_APPODEAL_APP_KEY", Appodeal.INTERSTITIAL | Appodeal.REWARDED_VIDEO, true);
        // Sound is turned off on shown and back on on closed, so game audio does not play over an
        // ad.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            public void onInterstitialShown() {
                WildCraft.onEnableSounds(false);
            }
            public void onInterstitialShowFailed() {

            }
            public void onInterstitialClicked() {

            }
            public void onInterstitialClosed() {
                WildCraft.onEnableSounds(true);
            }
            public void onInterstitialLoaded(boolean isPrecache) {

            }
            public void onInterstitialFailedToLoad() {

            }
            public void onInterstitialExpired() {

            }
        });
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded(boolean isPrecache) {

            }

            @Override
            public void onRewardedVideoFailedToLoad() {

            }

            @Override
            public void onRewardedVideoShown() {
                WildCraft.onEnableSounds(false);
            }

            @Override
            public void onRewardedVideoShowFailed() {

            }

            @Override
            public void onRewardedVideoFinished(double amount, String name) {
                // The reward call ignores the amount and name that the SDK passes in.
                WildCraft.onUserReward(false);
            }

            @Override
            public void onRewardedVideoClosed(boolean finished) {
                // Sound comes back on close whether or not the video was watched to the end.
                WildCraft.onEnableSounds(true);
            }

            @Override
            public void onRewardedVideoExpired() {

            }

            @Override
            public void onRewardedVideoClicked() {

            }
        });
    }
}
