package com.obvivex.appnest.base.event.vpn360;

/**
 * Result of a 360 VPN operation for the JS callback: callback id, result JSON and status.
 */
public class NSVPN360RspEvent {
    public enum STATUS {
        SUCCESS, FAIL
    }

    private int callbackId;
    private String jsonReturnValue;
    private STATUS status;

    public NSVPN360RspEvent(int callbackId, String jsonReturnValue, STATUS status) {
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
