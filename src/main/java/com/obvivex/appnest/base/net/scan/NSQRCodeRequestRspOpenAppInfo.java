package com.obvivex.appnest.base.net.scan;

/**
 * Data of the reply to an open-app QR code (fastjson): the app to open and how to start it.
 */
public class NSQRCodeRequestRspOpenAppInfo {
    private String appid;
    private String appname;
    private int apptype;
    private String scheme;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
