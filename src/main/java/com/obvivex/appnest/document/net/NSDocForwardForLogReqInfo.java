package com.obvivex.appnest.document.net;

/**
 * Body of the document forward log: the document name and size and the name of the receiver.
 */
public class NSDocForwardForLogReqInfo {
    public String docname;
    public String receivername;
    public long docsize;
}
