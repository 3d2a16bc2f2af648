package com.obvivex.appnest.base.net.login.bean;

/**
 * Body of the login request (fastjson writes the public fields): server, client and device
 * data plus the credentials. logintype 0 = password login.
 */
public class NSLoginInfo {
    public String ecid;
    public String ostype;
    public String ispad;
    public String network;
    public String osversion;
    public String hsetname;
    public String hsetmodel;
    public String clientid;
    public String clientversion;
    public String serverip;
    public String serverport;
    public String wifimac;
    public String imsi;
    public String handsetid;
    public String loginid;
    public String password;
    public int logintype;

    public String getPassword() {
        return password;
    }

    public String getHandsetid() {
        return handsetid;
    }

    public String getEcid() {
        return ecid;
    }
}
