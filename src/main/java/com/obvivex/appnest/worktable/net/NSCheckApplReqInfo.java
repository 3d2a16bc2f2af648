package com.obvivex.appnest.worktable.net;

/**
 * Body of the app check: the app, its installed version and, for a to-do, the to-do id or else
 * the scheme to open.
 */
public class NSCheckApplReqInfo {
    public String appid;
    public int apptype;
    public String appversion;
    public String todoid;
    public String scheme;
}
