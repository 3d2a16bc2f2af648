package com.obvivex.appnest.base.net.gettodolist.bean;

/**
 * Body of the to-do list request (fastjson): to-dos newer than timestamp.
 */
public class NSGetToDoListReqInfo {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
