package com.obvivex.appnest.worktable.http;

import com.obvivex.appnest.base.fragment.NSBaseBackFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One http_* request of a web page. Options (parseRequestOptions):
 * method ("GET"/"POST"...), headers {name: value}, data (object or string), timeout (seconds),
 * files [{name, path}] for a form submit, savePath for a download.
 */
public class DSHttpRequest {
    public static final int TYPE_AJAX = 0;
    public static final int TYPE_FORM = 1;
    public static final int TYPE_DOWNLOAD = 2;

    public String requestId;
    public NSBaseBackFragment nsWebviewFragment;
    public int callFunction_id;

    final int type;
    final String url;
    String method;
    final Map<String, String> headers = new LinkedHashMap<>();
    /** data given as an object: form fields, or a JSON body of an ajax POST */
    JSONObject dataObject;
    /** data given as a string: the raw body of an ajax POST, or the query of a GET */
    String dataString;
    String contentType;
    int timeout;
    JSONArray files;
    String savePath;

    public DSHttpRequest(int type, String url) {
        this.type = type;
        this.url = url;
        this.requestId = UUID.randomUUID().toString();
        this.method = type == TYPE_FORM ? "POST" : "GET";
    }

    public void parseRequestOptions(JSONObject options) {
        String m = DSJsonUtil.getString(options, "method");
        if (m.length() > 0) {
            method = m.toUpperCase();
        }
        JSONObject headerJson = options.optJSONObject("headers");
        if (headerJson != null) {
            Iterator<String> keys = headerJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                headers.put(key, headerJson.optString(key));
            }
        }
        Object data = options.opt("data");
        if (data instanceof JSONObject) {
            dataObject = (JSONObject) data;
        } else if (data != null && data != JSONObject.NULL) {
            dataString = data.toString();
        }
        contentType = DSJsonUtil.getString(options, "contentType");
        timeout = options.optInt("timeout", 0);
        files = options.optJSONArray("files");
        savePath = DSJsonUtil.getString(options, "savePath");
    }
}
