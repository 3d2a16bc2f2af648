package com.obvivex.appnest.imsdk.net.util;

import org.json.JSONObject;

/**
 * org.json helpers of the IM engine; a bad string gives an empty object, a missing key the default.
 */
public class NSIMJsonUtil {

    public static JSONObject string2JsonObject(String str) {
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static String getString(JSONObject json, String key) {
        return getString(json, key, "");
    }

    public static String getString(JSONObject json, String key, String defValue) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defValue;
        }
        return json.optString(key, defValue);
    }

    /**
     * A failed put is ignored.
     */
    public static void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            // ignored, as documented
        }
    }

    public static void putLong(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            // ignored, as documented
        }
    }
}
