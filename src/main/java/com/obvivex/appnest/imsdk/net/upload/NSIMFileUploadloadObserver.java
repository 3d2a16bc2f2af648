package com.obvivex.appnest.imsdk.net.upload;

/**
 * Told about the progress, end and failure of chat file uploads.
 */
public interface NSIMFileUploadloadObserver {
    void update(NSIMFileUploadTask task);

    void complete(NSIMFileUploadTask task, boolean cancelled);

    void onError(NSIMFileUploadTask task);
}
