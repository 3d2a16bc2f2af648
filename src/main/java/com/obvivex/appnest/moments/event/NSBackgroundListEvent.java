package com.obvivex.appnest.moments.event;


/**
 * Posted when a background image has been set: its file id, and the circle whose background it is
 * (null for the user's own background).
 */
public class NSBackgroundListEvent {
    private String fileId;
    private String circleId;

    public NSBackgroundListEvent(String fileId) {
        this(fileId, null);
    }

    public NSBackgroundListEvent(String fileId, String circleId) {
        this.fileId = fileId;
        this.circleId = circleId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getCircleId() {
        return circleId;
    }
}
