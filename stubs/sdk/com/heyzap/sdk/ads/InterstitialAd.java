// Stand-in for the Heyzap SDK (ads are not rebuilt): available after start or fetch, shown until hidden on the main looper.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    static boolean available;
    private static HeyzapAds.OnStatusListener statusListener;

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        Log.d("Heyzap", "InterstitialAd.setOnStatusListener");
        statusListener = listener;
    }

    public static void fetch() {
        Log.d("Heyzap", "InterstitialAd.fetch");
        available = true;
    }

    public static boolean isAvailable() {
        Log.d("Heyzap", "InterstitialAd.isAvailable = " + available);
        return available;
    }

    public static void display(Activity activity) {
        if (!available) {
            Log.d("Heyzap", "InterstitialAd.display: no ad available");
            return;
        }
        Log.d("Heyzap", "InterstitialAd.display");
        available = false;
        statusListener.onShow("default");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Hides on the next main-looper turn with no click or viewer action.
                statusListener.onHide("default");
            }
        });
    }
}
