package com.obvivex.appnest.base.download;

import com.obvivex.appnest.base.appmanager.NSApplication;

import java.io.File;

/**
 * What to download and where to: url is a full http(s) address or a file id of the appnest
 * server, saveUrl the target directory. fileName, fileId and the app fields are filled in by
 * the caller or by NSDownloadManager.
 */
public class NSDownloadItemInfo {

    /** Identifies the task: the full path of the target file. */
    public String id;
    public String url;
    public String saveUrl;
    public String fileId;
    public String fileName;
    public String saveFileFullPath;

    public String appid;
    public String appname;
    public String appversion;
    public int apptype;
    public NSApplication nsApplication;
    public String installTip;

    public long downloadedSize;
    public long totalSize;

    public NSDownloadItemInfo(String url, String saveUrl) {
        this.url = url;
        this.saveUrl = saveUrl;
    }

    /**
     * Sets the target file name, full path and id.
     */
    void setFileName(String fileName) {
        this.fileName = fileName;
        this.saveFileFullPath = new File(saveUrl, fileName).getAbsolutePath();
        this.id = saveFileFullPath;
    }

    String getDownloadUrl() {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return NSDownloadManager.getDownloadBaseUrl() + url;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public String getSaveFileFullPath() {
        return saveFileFullPath;
    }

    /**
     * Downloaded part in percent, 0 while the size is unknown.
     */
    public int getProgress() {
        if (totalSize <= 0) {
            return 0;
        }
        return (int) (downloadedSize * 100 / totalSize);
    }

    /**
     * Downloaded part in percent with one decimal, e.g. "42.5"; "0.0" while the size is unknown.
     */
    public String getProgressPercent() {
        if (totalSize <= 0) {
            return "0.0";
        }
        return String.format(java.util.Locale.US, "%.1f", downloadedSize * 100.0 / totalSize);
    }
}
