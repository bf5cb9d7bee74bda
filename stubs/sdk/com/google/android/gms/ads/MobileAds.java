// Stand-in for the AdMob SDK (ads are not rebuilt): logs the app id it is initialised with.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.d("AdMob", "initialize " + appId);
    }
}
