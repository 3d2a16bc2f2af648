package com.obvivex.appnest.base.event.notice;

/**
 * Newest notice and unread count for the message list entry.
 */
public class NSNoticeToImEvent {
    private long timestamp;
    private String title;
    private int number;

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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
