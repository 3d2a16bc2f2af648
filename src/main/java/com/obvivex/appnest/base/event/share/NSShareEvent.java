package com.obvivex.appnest.base.event.share;

import com.obvivex.appnest.base.util.NSJsonUtil;

import org.json.JSONObject;

/**
 * Result of a share for the JS callback: callback id, result JSON and status.
 */
public class NSShareEvent {
    public enum STATUS {
        SUCCESS, FAIL
    }

    private int callbackId;
    private String jsonReturnValue;
    private STATUS status;

    public NSShareEvent(int callbackId, String jsonReturnValue, STATUS status) {
        this.callbackId = callbackId;
        this.jsonReturnValue = jsonReturnValue;
        this.status = status;
    }

    /**
     * The result of a share page's share: functionId is &lt;app&gt;_share_text|image|news, suffix ":ok",
     * ":cancel" or ":fail"; the page gets {"errMsg": "shareText:ok", "status": status}.
     */
    public static NSShareEvent result(int callbackId, String functionId, String suffix, int status, STATUS eventStatus) {
        String functionName = "";
        if (functionId != null && functionId.endsWith("_share_text")) {
            functionName = "shareText";
        } else if (functionId != null && functionId.endsWith("_share_image")) {
            functionName = "shareImage";
        } else if (functionId != null && functionId.endsWith("_share_news")) {
            functionName = "shareNews";
        }
        JSONObject jsonObject = NSJsonUtil.string2JsonObject("");
        NSJsonUtil.putString(jsonObject, "errMsg", functionName + suffix);
        NSJsonUtil.putInt(jsonObject, "status", status);
        return new NSShareEvent(callbackId, jsonObject.toString(), eventStatus);
    }

    public int getCallbackId() {
        return callbackId;
    }

    public String getJsonReturnValue() {
        return jsonReturnValue;
    }

    public STATUS getStatus() {
        return status;
    }
}
