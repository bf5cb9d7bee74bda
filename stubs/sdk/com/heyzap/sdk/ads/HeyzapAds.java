// Stand-in for the Heyzap SDK (ads are not rebuilt): start makes an interstitial available; listener types.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class HeyzapAds {
    public interface OnIncentiveResultListener {
        void onComplete(String tag);

        void onIncomplete(String tag);
    }

    public interface OnStatusListener {
        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }

    public static void start(String publisherId, Activity activity) {
        Log.d("Heyzap", "start " + publisherId);
        InterstitialAd.available = true;
    }

    public static void setGdprConsent(boolean consent, Context context) {
        // Only logs; the consent value is not kept.
        Log.d("Heyzap", "setGdprConsent " + consent);
    }
}
