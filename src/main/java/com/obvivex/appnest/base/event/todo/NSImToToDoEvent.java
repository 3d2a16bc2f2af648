package com.obvivex.appnest.base.event.todo;

import com.obvivex.appnest.base.net.gettodolist.bean.NSAloneAppInfo;

/**
 * Asks the to-do module to refresh its state; LOCAL_TYPE = from the local DB, NETWORK_TYPE (the default,
 * as the IM side asks) = synced from the server. appId / aloneAppInfo name the one app concerned, when
 * there is one.
 */
public class NSImToToDoEvent {
    public static final int LOCAL_TYPE = 0;
    public static final int NETWORK_TYPE = 1;

    private int type = NETWORK_TYPE;
    private String appId;
    private NSAloneAppInfo aloneAppInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAloneAppInfo(NSAloneAppInfo aloneAppInfo) {
        this.aloneAppInfo = aloneAppInfo;
    }
}
