/*
 * Loads the native non_sdk library when the class initialises and, on Android 9 (API 28) and
 * later, calls its native anti routine.
 */
package com.nq.space.sdk.api;

import android.os.Build;

public class NoneSdkManager {

    static {
        System.loadLibrary("non_sdk");
    }

    public static void runAntiCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            anti();
        }
    }

    private static native void anti();
    
}
