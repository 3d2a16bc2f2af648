package com.obvivex.appnest.worktable.http;

import org.json.JSONObject;

/**
 * JSON helpers of the http bridge.
 */
public class DSJsonUtil {

    /**
     * The value of key as a string; "" when the object is null or the key is missing or null.
     */
    public static String getString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }
}
