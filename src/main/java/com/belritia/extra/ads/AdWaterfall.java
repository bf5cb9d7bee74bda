package com.belritia.extra.ads;

import com.belritia.wildcraft.WildCraft;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Arrays;
import java.util.List;

/**
 * The ad networks in order of preference: an ad is shown by the first one that has it.
 */
public class AdWaterfall {

    // Made once, so setGDPR (called before setup in privacy mode) reaches the same displayers.
    static List<AbstractAdDisplayer> displayers = Arrays.asList(
            new AppodealAdDisplayer(), new HeyzapAdDisplayer(), new AdMobAdDisplayer(), new PremiumUnityAdsAdDisplayer());

    public static void setup()
    {
        for (AbstractAdDisplayer displayer : displayers)
            displayer.setup();

        // Unity Ads serves the premium displayer; its rewarded placement grants the reward on completion.
        UnityAds.initialize(WildCraft.activity, "YOUR_UNITY_GAME_ID", new IUnityAdsListener()
        {
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result)
            {
                if (placementId.equals(PremiumUnityAdsAdDisplayer.rewardedVideoAd) && result == UnityAds.FinishState.COMPLETED)
                    WildCraft.onUserReward(false);
            }
        });
    }

    public static void setGDPR()
    {
        for (AbstractAdDisplayer displayer : displayers)
            displayer.setGDPR();
    }

    public static void displayInterstitial()
    {
        for (AbstractAdDisplayer displayer : displayers)
        {
            if (displayer.isInterstitialAvailable())
            {
                displayer.displayInterstitial();
                return;
            }
        }
    }

    public static void displayRewarded()
    {
        for (AbstractAdDisplayer displayer : displayers)
        {
            if (displayer.isRewardedAvailable())
            {
                displayer.displayRewarded();
                return;
            }
        }
    }
}
