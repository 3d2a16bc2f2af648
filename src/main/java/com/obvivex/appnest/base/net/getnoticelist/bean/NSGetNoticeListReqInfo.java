package com.obvivex.appnest.base.net.getnoticelist.bean;

/**
 * Body of the notice list request (fastjson): notices newer than timestamp.
 */
public class NSGetNoticeListReqInfo {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
