package com.obvivex.appnest.imsdk.net.util;

/**
 * String checks of the IM engine.
 */
public class NSIMStringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when every value is non-null and non-empty; false for no values.
     */
    public static boolean areNotEmpty(CharSequence... values) {
        if (values == null || values.length == 0) {
            return false;
        }
        for (CharSequence value : values) {
            if (isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
