// Stand-in for the Chartboost SDK (ads are not rebuilt): logs the data-collection restriction it gets.
package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

public class Chartboost {
    public static void restrictDataCollection(Context context, boolean restrict) {
        Log.d("Chartboost", "restrictDataCollection " + restrict);
    }
}
