// Stand-in for the AdMob SDK (ads are not rebuilt): loaded after loadAd, shown until closed on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        Log.d("AdMob", "setAdUnitId " + id);
        unitId = id;
    }

    public void setAdListener(AdListener l) {
        Log.d("AdMob", "setAdListener");
        listener = l;
    }

    public void loadAd(AdRequest request) {
        Log.d("AdMob", "loadAd " + unitId);
        // Ready at once, without AdMob's network load.
        loaded = true;
    }

    public boolean isLoaded() {
        Log.d("AdMob", "isLoaded " + unitId + " = " + loaded);
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.d("AdMob", "show " + unitId + ": no ad loaded");
            return;
        }
        Log.d("AdMob", "show " + unitId);
        loaded = false;
        // Closes straight away, where AdMob waits for the user to dismiss it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
