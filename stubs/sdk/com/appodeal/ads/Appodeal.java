// Stand-in for the Appodeal SDK (ads are not rebuilt): the initialised ad types are loaded; a shown ad closes on the main looper and reloads.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int REWARDED_VIDEO = 2;

    private static int loaded;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedCallbacks;

    public static void disableLocationPermissionCheck() {
        Log.d("Appodeal", "disableLocationPermissionCheck");
    }

    public static void disableWriteExternalStoragePermissionCheck() {
        Log.d("Appodeal", "disableWriteExternalStoragePermissionCheck");
    }

    public static void initialize(Activity activity, String appKey, int types, boolean consent) {
        Log.d("Appodeal", "initialize " + appKey + " types=" + types + " consent=" + consent);
        // Marks these types loaded at once, where Appodeal loads ads over the network afterwards.
        loaded = types;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        Log.d("Appodeal", "setInterstitialCallbacks");
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        Log.d("Appodeal", "setRewardedVideoCallbacks");
        rewardedCallbacks = callbacks;
    }

    public static boolean isLoaded(int type) {
        Log.d("Appodeal", "isLoaded types=" + type + " = " + ((loaded & type) != 0));
        return (loaded & type) != 0;
    }

    public static void show(Activity activity, final int type) {
        if ((loaded & type) == 0) {
            Log.d("Appodeal", "show types=" + type + ": no ad loaded");
            return;
        }
        Log.d("Appodeal", "show types=" + type);
        loaded &= ~type;
        if (type == INTERSTITIAL) {
            interstitialCallbacks.onInterstitialShown();
        } else {
            rewardedCallbacks.onRewardedVideoShown();
        }
        // The ad closes straight away, with a reward of 1, and its type is loaded again at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded |= type;
                if (type == INTERSTITIAL) {
                    interstitialCallbacks.onInterstitialClosed();
                } else {
                    rewardedCallbacks.onRewardedVideoFinished(1, "reward");
                    rewardedCallbacks.onRewardedVideoClosed(true);
                }
            }
        });
    }
}
