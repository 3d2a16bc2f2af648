package com.obvivex.appnest.base.net.modifypassword.bean;

/**
 * Body of the modify password request (fastjson): old and new password, both encrypted.
 */
public class NSModifyPasswordRspInfo {
    private String passwd;
    private String newpasswd;

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getNewpasswd() {
        return newpasswd;
    }

    public void setNewpasswd(String newpasswd) {
        this.newpasswd = newpasswd;
    }
}
