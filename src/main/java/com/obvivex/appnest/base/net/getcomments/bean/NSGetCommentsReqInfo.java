package com.obvivex.appnest.base.net.getcomments.bean;

/**
 * Body of the comments request (fastjson).
 */
public class NSGetCommentsReqInfo {
    private String contentid;
    private long timestamp;
    private int size;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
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
