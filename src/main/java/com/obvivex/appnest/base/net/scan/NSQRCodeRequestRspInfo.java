package com.obvivex.appnest.base.net.scan;

/**
 * Data of the reply to a scan login code (fastjson): the business param to send back with the
 * confirmation and the text shown to the user.
 */
public class NSQRCodeRequestRspInfo {
    public String param;
    public String description;
}
