package com.obvivex.appnest.base.net.agendamessages.bean;

import java.io.Serializable;

/**
 * A calendar app (fastjson): id, name, type, app code, icon image code, scheme and sync flag
 * (1 = synchronised).
 */
public class NSCalendarAppInfo implements Serializable {
    private String appid;
    private String appname;
    private int apptype;
    private String appcode;
    private String imagecode;
    private String scheme;
    private int syncflag;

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

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getImagecode() {
        return imagecode;
    }

    public void setImagecode(String imagecode) {
        this.imagecode = imagecode;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSyncflag() {
        return syncflag;
    }

    public void setSyncflag(int syncflag) {
        this.syncflag = syncflag;
    }
}
