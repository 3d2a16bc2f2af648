package com.obvivex.appnest.videorecord.event;

import com.obvivex.appnest.videorecord.model.NSVideoInfo;

/**
 * Posted by the recorder when a video has been recorded. sendToIM tells whether the recording
 * was started for an IM chat.
 */
public class NSVideoRecordMessageEvent {
    public boolean sendToIM;
    private NSVideoInfo videoInfo;

    public NSVideoRecordMessageEvent(NSVideoInfo videoInfo, boolean sendToIM) {
        this.videoInfo = videoInfo;
        this.sendToIM = sendToIM;
    }

    public NSVideoInfo getVideoInfo() {
        return videoInfo;
    }
}
