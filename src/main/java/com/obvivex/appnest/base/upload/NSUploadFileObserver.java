package com.obvivex.appnest.base.upload;

/**
 * Observer of the uploads of NSUploadManager: told of progress, completion, error and stop of a
 * task, often on a request-callback thread.
 */
public interface NSUploadFileObserver {

    void update(NSUploadTask uploadTask);
}
