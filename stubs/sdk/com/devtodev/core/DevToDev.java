// Stand-in for the DevToDev SDK (analytics are not rebuilt): logs what it gets.
package com.devtodev.core;

import android.content.Context;
import android.util.Log;

public class DevToDev {

    private static final String TAG = "DevToDev";

    public static void init(Context context, String appId, String secret)
    {
        Log.d(TAG, "init " + appId + " " + secret);
    }

    public static void realPayment(String orderId, float price, String productId, String currency)
    {
        Log.d(TAG, "realPayment " + orderId + " " + price + " " + productId + " " + currency);
    }
}
