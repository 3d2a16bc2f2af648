package com.obvivex.appnest.base.event.vpn360;

import android.app.Activity;

/**
 * A 360 VPN operation asked for by a web page, for the VPN module: the page's activity, the JS callback id,
 * the call's JSON parameters and the operation type (0 login, 1 logout, 2 start session, 3 stop session,
 * 4 get status, 5 add bypass package name, 6 add bypass address).
 */
public class NSVPN360ProcessEvent {
    private Activity activity;
    private int callbackId;
    private String eventData;
    private int type;

    public NSVPN360ProcessEvent(Activity activity, int callbackId, String eventData) {
        this.activity = activity;
        this.callbackId = callbackId;
        this.eventData = eventData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCallbackId() {
        return callbackId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getEventData() {
        return eventData;
    }
}
