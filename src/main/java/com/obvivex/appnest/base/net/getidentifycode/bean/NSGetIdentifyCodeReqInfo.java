package com.obvivex.appnest.base.net.getidentifycode.bean;

/**
 * Body of the identify code request (fastjson): type 1 = bind a new phone, 2 = login, 3 = change
 * the bound phone; the phone number, the enterprise id and the login id.
 */
public class NSGetIdentifyCodeReqInfo {
    private int type;
    private String phonenumber;
    private String ecid;
    private String loginid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getEcid() {
        return ecid;
    }

    public void setEcid(String ecid) {
        this.ecid = ecid;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }
}
