package com.obvivex.appnest.base.event.share;

/**
 * The share item chosen in the one-key share picker, handed back to the JS caller.
 */
public class NSOneKeyShareItemEvent {
    private String functionId;
    private int callbackId;
    private String jsonReturnValue;

    public NSOneKeyShareItemEvent(String functionId, int callbackId, String jsonReturnValue) {
        this.functionId = functionId;
        this.callbackId = callbackId;
        this.jsonReturnValue = jsonReturnValue;
    }

    public String getFunctionId() {
        return functionId;
    }

    public int getCallbackId() {
        return callbackId;
    }

    public String getJsonReturnValue() {
        return jsonReturnValue;
    }
}
