package com.obvivex.appnest.base.event.channel;

/**
 * Newest channel content for the message list entry.
 */
public class NSChannelToImEvent {
    private long timestamp;
    private String title;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
