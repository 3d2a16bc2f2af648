package com.obvivex.appnest.base.event;

/**
 * Result of sending a message for a web view caller: error number (0 = success) and message.
 */
public class NSSendMessageEvent {
    private int errorNumber;
    private String errorMessage;

    public NSSendMessageEvent(int errorNumber, String errorMessage) {
        this.errorNumber = errorNumber;
        this.errorMessage = errorMessage;
    }

    public int getErrorNumber() {
        return errorNumber;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
