package com.obvivex.appnest.base.net.getlatestclient.bean;

/**
 * Body of the latest client request (fastjson): client id (package name) and the running version name.
 */
public class NSGetLatestClientReqInfo {
    private String clientid;
    private String clientversion;

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getClientversion() {
        return clientversion;
    }

    public void setClientversion(String clientversion) {
        this.clientversion = clientversion;
    }
}
