package com.obvivex.appnest.imsdk.event;

/**
 * Posted on each IM heartbeat with the server time it carried.
 */
public class NSReceiveHeartBeatEvent {
    private long timestamp;

    public NSReceiveHeartBeatEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
