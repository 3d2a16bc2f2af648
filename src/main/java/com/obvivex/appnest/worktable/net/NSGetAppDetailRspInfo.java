package com.obvivex.appnest.worktable.net;

import com.obvivex.appnest.base.appmanager.NSApplication;

/**
 * Data of the app detail reply (fastjson): the app with its latest version and download address.
 * updateflag 2 means the installed version is the latest.
 */
public class NSGetAppDetailRspInfo {
    public String appid;
    public String appname;
    public int apptype;
    public String appversion;
    public String downloadurl;
    public int updateflag;
    public int installedtosandbox;

    /**
     * As local application, to store in the application table or to install.
     */
    public NSApplication toLocalApplication() {
        NSApplication application = new NSApplication();
        application.appid = appid;
        application.appname = appname;
        application.apptype = apptype;
        application.appversion = appversion;
        application.downloadurl = downloadurl;
        application.setExtraLong1(installedtosandbox);
        return application;
    }
}
