/*
 * Shows Unity Ads premium placements: each display method shows its placement on the current
 * activity only when it is ready, then sends an empty "ad_watch_unity" event to AppsFlyer. Setup
 * and the GDPR hook do nothing here.
 */
package com.belritia.extra.ads;

import com.appsflyer.AppsFlyerLib;
import com.belritia.wildcraft.WildCraft;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;

public class PremiumUnityAdsAdDisplayer extends AbstractAdDisplayer {

    /**
     * Public and mutable, so the readiness check and the show call both use whatever id it holds
     * at call time.
     */
    public static String rewardedVideoAd = "rewardedvideo_premium";
    private static String videoAd = "video_premium";

    @Override
    public void setup()
    {

    }

    @Override
    public boolean isInterstitialAvailable()
    {
        return UnityAds.isReady(videoAd);
    }

    @Override
    public boolean isRewardedAvailable()
    {
        return UnityAds.isReady(rewardedVideoAd);
    }

    @Override
    public void displayRewarded()
    {
        // When the placement is not ready, nothing is shown or tracked.
        if(!isRewardedAvailable()) return;

        WildCraft.Log("UnityAds PREMIUM rewarded show");
        UnityAds.show(getCurrentActivity(), rewardedVideoAd);
        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        // Sent as soon as show is called, with an empty map; interstitials use the same event
        // name, so the two are not told apart.
        AppsFlyerLib.getInstance().trackEvent(WildCraft.oThis.getApplicationContext(),"ad_watch_unity", eventValue);
    }

    @Override
    public void displayInterstitial()
    {
        if(!isInterstitialAvailable()) return;
        WildCraft.Log("UnityAds PREMIUM interstitial show");
        UnityAds.show(getCurrentActivity(), videoAd);
        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().trackEvent(WildCraft.oThis.getApplicationContext(),"ad_watch_unity", eventValue);
    }

    @Override
    public void setGDPR(){

    }
}
