package com.obvivex.appnest.videorecord.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvivex.appnest.videorecord.activity.NSVideoRecordActivity;
import com.obvivex.appnest.videorecord.exception.NSNullProfileException;
import com.obvivex.appnest.videorecord.exception.NSNullRecordTimeException;

/**
 * Settings of a video recording: init(context, saveDir), get(), the setters, check(), start().
 * The recording is written as an mp4 into saveDir by NSVideoRecordActivity, which posts
 * NSVideoRecordMessageEvent when done.
 */
public class NSVideoConfig {

    public enum CompressMode {
        fast, normal, slow
    }

    private static NSVideoConfig instance;

    private String saveDir;
    private int time;
    private int profile = -1;
    private boolean compress;
    private CompressMode compressMode = CompressMode.fast;

    private NSVideoConfig(String saveDir) {
        this.saveDir = saveDir;
    }

    public static void init(Context context, String saveDir) {
        instance = new NSVideoConfig(saveDir);
    }

    public static NSVideoConfig get() {
        return instance;
    }

    /**
     * @param time longest recording in milliseconds
     */
    public NSVideoConfig setTime(int time) {
        this.time = time;
        return this;
    }

    /**
     * @param profile an android.media.CamcorderProfile quality, e.g. 5 = QUALITY_720P
     */
    public NSVideoConfig setProfile(int profile) {
        this.profile = profile;
        return this;
    }

    /**
     * Whether the recording should be compressed afterwards; no compressor is built in, so the
     * video is kept as recorded.
     */
    public NSVideoConfig setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public NSVideoConfig setCompressMode(CompressMode compressMode) {
        this.compressMode = compressMode;
        return this;
    }

    public void check() throws NSNullRecordTimeException, NSNullProfileException {
        if (time <= 0) {
            throw new NSNullRecordTimeException("record time not set");
        }
        if (profile < 0) {
            throw new NSNullProfileException("record profile not set");
        }
    }

    public String getSaveDir() {
        return saveDir;
    }

    public int getTime() {
        return time;
    }

    public int getProfile() {
        return profile;
    }

    public void start(Activity activity) {
        start(activity, false);
    }

    /**
     * @param sendToIM true when the video is recorded for an IM chat
     */
    public void start(Activity activity, boolean sendToIM) {
        Intent intent = new Intent(activity, NSVideoRecordActivity.class);
        intent.putExtra(NSVideoRecordActivity.EXTRA_SEND_TO_IM, sendToIM);
        activity.startActivity(intent);
    }
}
