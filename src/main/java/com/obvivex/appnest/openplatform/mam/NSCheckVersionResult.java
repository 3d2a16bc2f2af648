package com.obvivex.appnest.openplatform.mam;

/**
 * Result of NSOpenPlatform.checkAppVersion: code 0 and the version info, or -1 and the reason.
 */
public class NSCheckVersionResult {
    private int code;
    private String msg;
    private NSAppVersionInfo appVersionInfo;

    public NSCheckVersionResult(int code, String msg, NSAppVersionInfo appVersionInfo) {
        this.code = code;
        this.msg = msg;
        this.appVersionInfo = appVersionInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public NSAppVersionInfo getAppVersionInfo() {
        return appVersionInfo;
    }
}
