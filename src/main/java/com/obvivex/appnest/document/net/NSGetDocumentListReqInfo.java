package com.obvivex.appnest.document.net;

/**
 * Body of the document list request: type 1 public or 2 personal files, the folder, and
 * onlyfolder 1 to list folders only.
 */
public class NSGetDocumentListReqInfo {
    public int type;
    public String folderid;
    public int onlyfolder;
}
