package com.obvivex.appnest.base.net.getcontentlist.bean;

/**
 * Body of the channel content list request (fastjson): contents newer than timestamp.
 */
public class NSGetContentListReqInfo {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
