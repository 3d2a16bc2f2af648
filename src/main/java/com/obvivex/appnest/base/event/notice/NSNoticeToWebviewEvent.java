package com.obvivex.appnest.base.event.notice;

/**
 * Newest notice and unread count handed to the web view.
 */
public class NSNoticeToWebviewEvent {
    private long timestamp;
    private String title;
    private int number;
    private String noticeId;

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

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
