package com.obvivex.appnest.base.net.checktodos.bean;

/**
 * Body of the mark-all-read request (fastjson).
 */
public class NSCheckToDosReqInfo {
    private String appid;
    private long timestamp;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
