// Stand-in for the AdMob SDK (ads are not rebuilt): listener told when an interstitial is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
