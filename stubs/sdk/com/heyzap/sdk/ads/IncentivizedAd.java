// Stand-in for the Heyzap SDK (ads are not rebuilt): available after fetch, completed (or closed early, when a test says so) and hidden on the main looper.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IncentivizedAd {
    private static boolean available;
    private static HeyzapAds.OnStatusListener statusListener;
    private static HeyzapAds.OnIncentiveResultListener resultListener;
    /** Set by tests only: the viewer closes the video before it ends. */
    public static boolean closedEarly;

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        Log.d("Heyzap", "IncentivizedAd.setOnStatusListener");
        statusListener = listener;
    }

    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener listener) {
        Log.d("Heyzap", "IncentivizedAd.setOnIncentiveResultListener");
        resultListener = listener;
    }

    public static void fetch() {
        Log.d("Heyzap", "IncentivizedAd.fetch");
        available = true;
    }

    public static boolean isAvailable() {
        Log.d("Heyzap", "IncentivizedAd.isAvailable = " + available);
        return available;
    }

    public static void display(Activity activity) {
        if (!available) {
            Log.d("Heyzap", "IncentivizedAd.display: no ad available");
            return;
        }
        Log.d("Heyzap", "IncentivizedAd.display");
        available = false;
        statusListener.onShow("default");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (closedEarly) {
                    resultListener.onIncomplete("default");
                } else {
                    resultListener.onComplete("default");
                }
                statusListener.onHide("default");
            }
        });
    }
}
