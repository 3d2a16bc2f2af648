package com.obvivex.appnest.base.net.checktodoinfo.bean;

/**
 * Body of the one to-do read request (fastjson).
 */
public class NSCheckToDoReqInfo {
    private String appid;
    private String todoid;
    private String appversion;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTodoid() {
        return todoid;
    }

    public void setTodoid(String todoid) {
        this.todoid = todoid;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }
}
