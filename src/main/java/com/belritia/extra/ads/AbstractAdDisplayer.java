/*
 * Abstract contract for one ad network: setup, consent, and the availability checks and display of
 * interstitial and rewarded ads.
 */
package com.belritia.extra.ads;

import android.app.Activity;

import com.belritia.wildcraft.WildCraft;

/**
 * One ad network as AdWaterfall sees it.
 */
public abstract class AbstractAdDisplayer {

    public abstract void setup();

    public abstract void setGDPR();

    public abstract boolean isInterstitialAvailable();

    public abstract boolean isRewardedAvailable();

    public abstract void displayInterstitial();

    public abstract void displayRewarded();

    protected Activity getCurrentActivity()
    {
        // Read on each call, so it yields whichever activity WildCraft.onCreate last stored.
        return WildCraft.activity;
    }
}
