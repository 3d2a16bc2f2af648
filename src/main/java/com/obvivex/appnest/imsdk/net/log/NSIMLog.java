package com.obvivex.appnest.imsdk.net.log;

import android.util.Log;

/**
 * Debug log of the IM engine; silent unless setLoggable(true).
 */
public class NSIMLog {
    private static final String TAG = "NSIM";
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
