package com.obvivex.appnest.worktable.net;

/**
 * Body of the app detail request: the app, its installed version (null when not installed) and
 * its type.
 */
public class NSGetAppDetailReqInfo {
    public String appid;
    public String appversion;
    public int apptype;
}
