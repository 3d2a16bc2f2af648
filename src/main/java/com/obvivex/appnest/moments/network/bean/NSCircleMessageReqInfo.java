package com.obvivex.appnest.moments.network.bean;

import java.io.Serializable;

/**
 * Body of the circle message list request; timestamp 0 asks for the first page.
 */
public class NSCircleMessageReqInfo implements Serializable {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
