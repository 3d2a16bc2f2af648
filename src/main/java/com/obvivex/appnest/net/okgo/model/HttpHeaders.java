package com.obvivex.appnest.net.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers in insertion order. A second put with the same key replaces the value.
 */
public class HttpHeaders {

    /** Appnest_Version value sent by the client requests. */
    public static final String HEAD_KEY_APPNEST_VERSION_VALUE = "1.0";
    /** Appnest_Version value of the newer interfaces (user action report). */
    public static final String HEAD_KEY_APPNEST_NEW_VERSION_VALUE = "2.0";

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void clear() {
        headersMap.clear();
    }

    public okhttp3.Headers toHeaders() {
        okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();
        for (Map.Entry<String, String> entry : headersMap.entrySet()) {
            builder.set(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
