package com.obvivex.appnest.base.event.todo;

/**
 * Sent from the workbench to the to-do module: OPEN_APP when a to-do app is opened,
 * REFRESH_APP_ALL to refresh all to-do apps.
 */
public class NSWorkbenchToToDoEvent {
    public static final int OPEN_APP = 1;
    public static final int REFRESH_APP_ALL = 2;

    private int type;
    private String appId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
