package com.obvivex.appnest.base.event.notice;

/**
 * Asks the notice module for its state; LOCAL_TYPE = from the local DB, NETWORK_TYPE (the default,
 * as the IM side asks) = synced from the server.
 */
public class NSImToNoticeEvent {
    private int type = NETWORK_TYPE;
    public static final int LOCAL_TYPE = 0;
    public static final int NETWORK_TYPE = 1;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
