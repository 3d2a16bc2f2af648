package com.obvivex.appnest.videorecord.exception;

/**
 * Thrown by NSVideoConfig.check() when no recording time was set.
 */
public class NSNullRecordTimeException extends Exception {
    public NSNullRecordTimeException(String message) {
        super(message);
    }
}
