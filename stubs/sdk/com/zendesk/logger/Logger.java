// Stand-in for the Zendesk SDK logger (support is not rebuilt): logs the switch it gets.
package com.zendesk.logger;

import android.util.Log;

public class Logger {
    public static void setLoggable(boolean loggable)
    {
        Log.d("Zendesk", "setLoggable " + loggable);
    }
}
