package com.obvivex.appnest.openplatform.sso;

/**
 * Result of NSOpenPlatform.getToken: code 0 and the token, or -1 and the reason.
 */
public class NSGetTokenResult {
    private int code;
    private String msg;
    private String token;

    public NSGetTokenResult(int code, String msg, String token) {
        this.code = code;
        this.msg = msg;
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
