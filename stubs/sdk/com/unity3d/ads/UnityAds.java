// Stand-in for the Unity Ads SDK (ads are not rebuilt): every placement is ready once initialised, except while it is on screen.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState {
        /**
         * Only COMPLETED here; the real enum also has ERROR and SKIPPED.
         */
        COMPLETED
    }

    private static boolean initialized;
    private static IUnityAdsListener listener;
    private static final Set<String> onScreen = new HashSet<>();

    public static void initialize(Activity activity, String gameId, IUnityAdsListener l) {
        Log.d("UnityAds", "initialize " + gameId);
        initialized = true;
        listener = l;
    }

    public static boolean isReady(String placement) {
        boolean ready = initialized && !onScreen.contains(placement);
        Log.d("UnityAds", "isReady " + placement + " = " + ready);
        return ready;
    }

    public static void show(Activity activity, final String placement) {
        if (!initialized || onScreen.contains(placement)) {
            Log.d("UnityAds", "show " + placement + ": not ready");
            return;
        }
        Log.d("UnityAds", "show " + placement);
        onScreen.add(placement);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onScreen.remove(placement);
                // Every show finishes as COMPLETED on the next main-looper turn.
                listener.onUnityAdsFinish(placement, FinishState.COMPLETED);
            }
        });
    }
}
