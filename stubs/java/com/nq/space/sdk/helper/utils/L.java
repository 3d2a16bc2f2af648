// Stand-in for the sandbox engine's log facade: goes to the SDK log callback, else to android.util.Log (stubs/, see README)
package com.nq.space.sdk.helper.utils;

import android.util.Log;

import com.nq.space.sdk.client.stub.NSConfig;

public class L {
    public interface LogCallback {
        boolean callback(int level, String tag, String msg);
    }

    private static void log(int level, int priority, String tag, String msg) {
        LogCallback callback = NSConfig.getLogCallback();
        if (callback == null || !callback.callback(level, tag, msg)) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) { log(0, Log.VERBOSE, tag, msg); }
    public static void d(String tag, String msg) { log(1, Log.DEBUG, tag, msg); }
    public static void i(String tag, String msg) { log(2, Log.INFO, tag, msg); }
    public static void w(String tag, String msg) { log(3, Log.WARN, tag, msg); }
    public static void e(String tag, String msg) { log(4, Log.ERROR, tag, msg); }
    public static void e(String tag, Throwable e) { log(4, Log.ERROR, tag, getStackTraceString(e)); }
    public static void anr(String tag, String msg) { log(-1, Log.ERROR, tag, msg); }

    public static String getStackTraceString(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
