/*
 * Tests how each start mode sets up the ad networks, and how the waterfall, the individual
 * displayers and the Unity rewarded placement behave. Results are judged by what the ad libraries
 * log and by the engine callbacks collected in Engine.calls. idle runs the queued main-looper
 * work. Assertions made before and after it therefore separate what happens at the call from what
 * happens once the ad closes.
 */
package com.belritia.wildcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belritia.engine.Engine;
import com.belritia.extra.ads.AdMobAdDisplayer;
import com.belritia.extra.ads.AdWaterfall;
import com.belritia.extra.ads.HeyzapAdDisplayer;
import com.belritia.extra.ads.PremiumUnityAdsAdDisplayer;
import com.heyzap.sdk.ads.IncentivizedAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AdsTest extends AppTest {

    /**
     * Logged by the first three networks' setup; the premium Unity displayer is checked through
     * the UnityAds initialize message instead.
     */
    static final List<String> SETUPS = List.of("Appodeal setup in process", "Heyzap setup in process", "AdMob setup in process");

    /** The ads that the displayers showed, in order. */
    static List<String> shown()
    {
        List<String> shown = new ArrayList<>();
        // Keeps only messages ending in " show", so setup and fetch messages drop out and the list
        // gives the order in which ads appeared.
        for (String message : logs("WildCraft"))
            if (message.endsWith(" show"))
                shown.add(message);
        return shown;
    }

    @Test
    public void normalModeStartsGameServicesAndEveryNetwork()
    {
        Bridge.NormalSDK_CallJAVA();
        idle();
        assertEquals(List.of("callBackGameCenterLogin(true)"), Engine.calls);
        assertTrue(logs("WildCraft").containsAll(SETUPS));
        assertTrue(logs("UnityAds").contains("initialize YOUR_UNITY_GAME_ID"));
    }

    @Test
    public void privacyModeDeniesConsentBeforeAnyNetworkStarts()
    {
        Bridge.PrivacyModeSDK_CallJAVA();
        String log = ShadowLog.getLogs().toString();
        int firstSetup = log.indexOf("Appodeal setup in process");
        // Positions in the whole log require consent to be denied in all three libraries before
        // the first network starts.
        assertTrue(log.indexOf("MetaData.commit {gdpr.consent=false}") < firstSetup);
        assertTrue(log.indexOf("setGdprConsent false") < firstSetup);
        assertTrue(log.indexOf("restrictDataCollection true") < firstSetup);
        assertTrue(WildCraft.bGdpr);
    }

    @Test
    public void childModeStartsAdsButNoGameServices()
    {
        Bridge.ChildSDK_CallJAVA();
        idle();
        assertTrue(logs("WildCraft").containsAll(SETUPS));
        // An empty PlayGames log shows that child mode never starts game services.
        assertEquals(List.of(), logs("PlayGames"));
    }

    @Test
    public void interstitialMutesSoundWhileShownAndRewardedGrantsReward()
    {
        AdWaterfall.setup();
        AdWaterfall.displayInterstitial();
        // Before idle only the muting has happened; the close runs on the looper and restores
        // sound.
        assertEquals(List.of("onEnableSounds(false)"), Engine.calls);
        idle();
        assertEquals(List.of("onEnableSounds(false)", "onEnableSounds(true)"), Engine.calls);

        Engine.calls.clear();
        AdWaterfall.displayRewarded();
        idle();
        // The reward arrives between muting and unmuting, as onUserReward(false).
        assertEquals(List.of("onEnableSounds(false)", "onUserReward(false)", "onEnableSounds(true)"), Engine.calls);
    }

    @Test
    public void waterfallFallsThroughToTheNextNetworkWithAnAd()
    {
        AdWaterfall.setup();
        AdWaterfall.displayInterstitial();
        // The first show uses up the first network's ad, so the second call falls to the next
        // network in the list.
        AdWaterfall.displayInterstitial();
        assertEquals(List.of("Appodeal interstitial show", "Heyzap interstitial show"), shown());
    }

    @Test
    public void displayersShowNothingWithoutAnAdAndHeyzapFetchesAfterEveryClose()
    {
        // AdMob without setup has no ad, so this logs no show.
        new AdMobAdDisplayer().displayInterstitial();
        HeyzapAdDisplayer heyzap = new HeyzapAdDisplayer();
        heyzap.setup();
        heyzap.displayInterstitial();
        heyzap.displayInterstitial();
        // Showing consumes the ad, so the second call above showed nothing; only after idle does
        // Heyzap have a new one.
        assertFalse(heyzap.isInterstitialAvailable());
        assertEquals(List.of("Heyzap interstitial show"), shown());

        idle();
        assertTrue(heyzap.isInterstitialAvailable());

        // closedEarly makes the rewarded ad close before completion: no reward reaches the engine,
        // yet a fresh ad is fetched; it is reset so later tests see full views.
        IncentivizedAd.closedEarly = true;
        heyzap.displayRewarded();
        idle();
        IncentivizedAd.closedEarly = false;
        assertEquals(List.of(), Engine.calls);
        assertTrue(heyzap.isRewardedAvailable());
    }

    @Test
    public void premiumUnityRewardIsTrackedAndGrantedOnCompletion()
    {
        AdWaterfall.setup();
        new PremiumUnityAdsAdDisplayer().displayRewarded();
        // The AppsFlyer event is tracked at once, before idle, while the reward comes only through
        // the UnityAds listener once the ad completes.
        assertTrue(logs("AppsFlyer").get(0).startsWith("trackEvent ad_watch_unity"));
        idle();
        assertEquals(List.of("onUserReward(false)"), Engine.calls);
    }
}
