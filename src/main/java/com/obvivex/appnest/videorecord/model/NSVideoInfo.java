package com.obvivex.appnest.videorecord.model;

import java.io.Serializable;

/**
 * A recorded or picked video: file path, thumbnail path and duration in milliseconds.
 */
public class NSVideoInfo implements Serializable {
    private String videoPath;
    private String picPath;
    private long duration;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
