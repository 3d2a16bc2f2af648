package com.obvivex.appnest.videorecord.exception;

/**
 * Thrown by NSVideoConfig.check() when no recording profile (quality) was set.
 */
public class NSNullProfileException extends Exception {
    public NSNullProfileException(String message) {
        super(message);
    }
}
