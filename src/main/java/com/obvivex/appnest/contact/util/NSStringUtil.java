package com.obvivex.appnest.contact.util;

/**
 * String helpers of the contact module.
 */
public class NSStringUtil {

    /**
     * The text, or "" for null.
     */
    public static String checkString(String text) {
        return text == null ? "" : text;
    }

    /**
     * A department full name "A@B@C" as the path "A/B/C"; "" for null.
     */
    public static String replaceAtWithSlash(String text) {
        return checkString(text).replace("@", "/");
    }
}
