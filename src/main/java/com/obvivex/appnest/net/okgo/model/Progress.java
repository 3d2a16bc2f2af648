package com.obvivex.appnest.net.okgo.model;

/**
 * Bytes moved so far of a request or response body.
 */
public class Progress {

    public long currentSize;
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
