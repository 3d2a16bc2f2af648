/*
 * Unchecked SDK error type, so callers need not declare it. Each constructor passes its arguments
 * straight to the matching RuntimeException constructor.
 */
package com.nq.space.sdk.client.def;

/**
 * sdk 异常类
 */
public class SdkException extends RuntimeException {

    public SdkException() {
        super();
    }

    public SdkException(String message) {
        super(message);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }

    /**
     * If enableSuppression is false, addSuppressed has no effect. If writableStackTrace is false,
     * no stack trace is recorded.
     */
    public SdkException(String message, Throwable cause,
                        boolean enableSuppression,
                        boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
