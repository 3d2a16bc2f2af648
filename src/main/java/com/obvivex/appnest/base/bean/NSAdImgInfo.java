package com.obvivex.appnest.base.bean;

/**
 * Locally stored record of an ad image (fastjson string in the "adimage" preferences).
 * downloadStatus 1 = file downloaded; lastTimestamp = when the popup was last shown.
 */
public class NSAdImgInfo {
    private String imgId;
    private String imgCode;
    private String imgUrl;
    private long startTime;
    private long endTime;
    private int downloadStatus;
    private String localPath;
    private long lastTimestamp;

    public NSAdImgInfo() {
    }

    /**
     * Copies every field of the given record into this one.
     */
    public void clone(NSAdImgInfo info) {
        this.imgId = info.imgId;
        this.imgCode = info.imgCode;
        this.imgUrl = info.imgUrl;
        this.startTime = info.startTime;
        this.endTime = info.endTime;
        this.downloadStatus = info.downloadStatus;
        this.localPath = info.localPath;
        this.lastTimestamp = info.lastTimestamp;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }
}
