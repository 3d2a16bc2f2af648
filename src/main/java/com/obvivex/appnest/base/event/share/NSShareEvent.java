package com.obvivex.appnest.base.event.share;

/**
 * Result of a share for the JS callback: callback id, result JSON and status.
 */
public class NSShareEvent {
    public enum STATUS {
        SUCCESS, FAIL
    }

    private int callbackId;
    private String jsonReturnValue;
    private STATUS status;

    public NSShareEvent(int callbackId, String jsonReturnValue, STATUS status) {
        this.callbackId = callbackId;
        this.jsonReturnValue = jsonReturnValue;
        this.status = status;
    }

    public int getCallbackId() {
        return callbackId;
    }

    public String getJsonReturnValue() {
        return jsonReturnValue;
    }

    public STATUS getStatus() {
        return status;
    }
}
