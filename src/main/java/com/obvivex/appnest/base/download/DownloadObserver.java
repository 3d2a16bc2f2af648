package com.obvivex.appnest.base.download;

/**
 * Told about every state or progress change of a download task (on the main thread).
 */
public interface DownloadObserver {

    void update(NSDownloadTask task);
}
