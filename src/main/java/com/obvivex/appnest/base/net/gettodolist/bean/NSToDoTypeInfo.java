package com.obvivex.appnest.base.net.gettodolist.bean;

/**
 * 待办类型: one application that has to-dos
 */
public class NSToDoTypeInfo {
    private String appId;
    private String appName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
