package com.obvivex.appnest.base.net.gethistorycontents.bean;

/**
 * Body of the history contents request (fastjson): up to size contents of the channel older than timestamp (0 = newest).
 */
public class NSGetHistoryContentsReqInfo {
    private String channelid;
    private long timestamp;
    private int size;

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
