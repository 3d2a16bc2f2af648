package com.obvivex.appnest.document.net;

/**
 * Body of the document search: type (1 public, 2 personal, 3 shared files) and the keyword.
 */
public class NSDocumentSearchReqInfo {
    public int type;
    public String keyword;
}
