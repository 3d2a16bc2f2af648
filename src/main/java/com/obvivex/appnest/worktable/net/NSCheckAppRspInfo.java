package com.obvivex.appnest.worktable.net;

import com.obvivex.appnest.base.bean.NSAppParam;

/**
 * Result of the app check: whether and how the app may be opened or must be updated
 * (updateflag 1 optional, 2 forced), where to download it and how to start it. appid, appname
 * and isCheckTodo are filled in by the client.
 */
public class NSCheckAppRspInfo {
    public String appid;
    public String appname;
    public boolean isCheckTodo;
    public int servicecode;
    public int updateflag;
    public String latestversion;
    public String releasenotes;
    public String downloadurl;
    public long installedtosandbox;
    public String appactivity;
    public String scheme;
    public NSAppParam appparam;
}
