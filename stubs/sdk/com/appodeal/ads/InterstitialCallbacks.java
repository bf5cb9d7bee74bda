// Stand-in for the Appodeal SDK (ads are not rebuilt): interstitial callbacks the stand-in calls.
package com.appodeal.ads;

public interface InterstitialCallbacks {
    void onInterstitialShown();

    void onInterstitialClosed();
}
