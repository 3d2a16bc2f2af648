package com.obvivex.appnest.base.net.checkidentifycode.bean;

/**
 * Body of the check identify code request (fastjson): id of the sent code, the code the user typed
 * and the type (1 = bind a new phone, 3 = change the bound phone).
 */
public class NSCheckIdentifyCodeReqInfo {
    private String requestid;
    private String identifycode;
    private int type;

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public String getIdentifycode() {
        return identifycode;
    }

    public void setIdentifycode(String identifycode) {
        this.identifycode = identifycode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
