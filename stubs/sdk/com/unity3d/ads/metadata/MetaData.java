// Stand-in for the Unity Ads SDK (ads are not rebuilt): metadata values kept until commit, which logs them.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetaData {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        Log.d("UnityAds", "MetaData.set " + key + "=" + value);
        values.put(key, value);
    }

    public void commit() {
        Log.d("UnityAds", "MetaData.commit " + values);
    }
}
