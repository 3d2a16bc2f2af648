package com.obvivex.appnest.base.net.gettodolist.bean;

import java.io.Serializable;

/**
 * A to-do app that is opened on its own ("cloud first" list in NSGlobal): id and name.
 */
public class NSAloneAppInfo implements Serializable {
    private String appid;
    private String appname;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }
}
