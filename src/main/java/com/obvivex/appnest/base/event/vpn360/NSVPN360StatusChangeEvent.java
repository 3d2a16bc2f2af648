package com.obvivex.appnest.base.event.vpn360;

/**
 * The 360 VPN connection status changed.
 */
public class NSVPN360StatusChangeEvent {
    private int status;

    public NSVPN360StatusChangeEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
