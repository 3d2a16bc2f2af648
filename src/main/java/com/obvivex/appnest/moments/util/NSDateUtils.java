package com.obvivex.appnest.moments.util;

import java.util.Locale;

/**
 * Time texts of the moments pages.
 */
public class NSDateUtils {

    /**
     * A duration in seconds as "mm:ss" (65 -> "01:05").
     */
    public static String getTimeString(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
