package com.obvivex.appnest.uaa.utils;

import android.app.ActivityManager;
import android.content.Context;

public class Utils {

    /**
     * Share of the device memory in use, e.g. "63%", recorded with each error event.
     */
    public static String getUsedPercentValue(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return "0%";
        }
        long percent = (info.totalMem - info.availMem) * 100 / info.totalMem;
        return percent + "%";
    }
}
