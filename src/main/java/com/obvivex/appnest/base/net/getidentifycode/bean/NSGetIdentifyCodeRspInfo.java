package com.obvivex.appnest.base.net.getidentifycode.bean;

/**
 * Data of the identify code reply (fastjson): id of the sent code (checked with it later) and the
 * count-down time in seconds.
 */
public class NSGetIdentifyCodeRspInfo {
    private String requestid;
    private int time;

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
