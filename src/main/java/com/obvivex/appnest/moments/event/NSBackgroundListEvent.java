package com.obvivex.appnest.moments.event;


/**
 * Posted when a background image has been set: its file id.
 */
public class NSBackgroundListEvent {
    private String fileId;

    public NSBackgroundListEvent(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }
}
