package com.obvivex.appnest.document.net;

/**
 * Body of the share detail request: the shared folder or document.
 */
public class NSGetDocShareDetailReqInfo {
    public String folderid;
    public String documentid;
}
