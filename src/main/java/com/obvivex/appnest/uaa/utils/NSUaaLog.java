package com.obvivex.appnest.uaa.utils;

import android.util.Log;

/**
 * Debug log of the UAA analytics module; silent unless setLoggable(true).
 */
public class NSUaaLog {
    private static final String TAG = "NSUAA";
    private static boolean sLoggable = true;

    public static void setLoggable(boolean loggable) {
        sLoggable = loggable;
    }

    public static void d(String msg) {
        if (sLoggable) {
            Log.d(TAG, msg);
        }
    }
}
