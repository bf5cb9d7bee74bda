// Stand-in for the AppsFlyer SDK (analytics are not rebuilt): logs what it gets.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() { return INSTANCE; }

    /**
     * Only logs; the AppsFlyer SDK would send this data to its servers.
     */
    public void startTracking(Application application, String devKey)
    {
        Log.d(TAG, "startTracking " + devKey);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues)
    {
        Log.d(TAG, "trackEvent " + eventName + " " + eventValues);
    }
}
