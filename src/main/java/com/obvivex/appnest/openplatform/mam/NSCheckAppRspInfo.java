package com.obvivex.appnest.openplatform.mam;

/**
 * Version data of the partner app version check (downloadurl is a file id).
 */
public class NSCheckAppRspInfo {
    public String downloadurl;
    public String releasenotes;
    public String latestversion;
    public String filesize;
    public int updateflag;
}
