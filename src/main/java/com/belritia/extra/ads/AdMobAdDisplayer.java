/*
 * Shows AdMob interstitial ads behind the AbstractAdDisplayer interface and never offers rewarded
 * ads. setup must run first: it initializes the SDK, builds the interstitial and queues its first
 * load on the UI thread. After each close, the next ad is loaded. A display call shows an ad only
 * once one has finished loading.
 */
package com.belritia.extra.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.belritia.wildcraft.WildCraft;

public class AdMobAdDisplayer extends AbstractAdDisplayer {

    /**
     * Null until setup runs, which is why the availability check tests it before use.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Always false, so callers checking availability never reach the empty displayRewarded.
     */
    @Override
    public boolean isRewardedAvailable() {
        return false;
    }


    @Override
    public boolean isInterstitialAvailable() {
        if(mInterstitialAd == null) return false;
        WildCraft.Log("AdMob is rewarded available?");

        return mInterstitialAd.isLoaded();
    }

    @Override
    public void displayRewarded() {
    }


    @Override
    public void displayInterstitial(){
        // A not-yet-loaded or never-created ad is skipped silently, so no request is queued.
        if(isInterstitialAvailable()){
            WildCraft.Log("AdMob interstitial show");
            mInterstitialAd.show();
        }

    }


    @Override
    public void setup(){

        WildCraft.Log("AdMob setup in process");

        MobileAds.initialize(getCurrentActivity(), "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(getCurrentActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Reloading on close keeps an ad ready for the next displayInterstitial call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });

        // The first load has to happen on the UI thread
        WildCraft.oThis.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public void setGDPR(){
    }


}
