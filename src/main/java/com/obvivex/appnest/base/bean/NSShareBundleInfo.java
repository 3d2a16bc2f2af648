package com.obvivex.appnest.base.bean;

/**
 * Bundle of a share page (WeChat/QQ/Weibo): share function id, share JSON, JS callback id and the
 * calling app id.
 */
public class NSShareBundleInfo extends NSBaseBundleInfo {
    private String functionId;
    private String jsonParamValue;
    private int callbackId;
    private String appId;

    public NSShareBundleInfo(String functionId, String jsonParamValue, int callbackId, String appId) {
        this.functionId = functionId;
        this.jsonParamValue = jsonParamValue;
        this.callbackId = callbackId;
        this.appId = appId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public String getJsonParamValue() {
        return jsonParamValue;
    }

    public int getCallbackId() {
        return callbackId;
    }

    public String getAppId() {
        return appId;
    }
}
