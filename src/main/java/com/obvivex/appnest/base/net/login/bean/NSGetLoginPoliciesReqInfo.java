package com.obvivex.appnest.base.net.login.bean;

/**
 * Body of the login-policies request (fastjson): client version and client id (package name).
 */
public class NSGetLoginPoliciesReqInfo {
    private String clientversion;
    private String clientid;

    public String getClientversion() {
        return clientversion;
    }

    public void setClientversion(String clientversion) {
        this.clientversion = clientversion;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }
}
