package com.obvivex.appnest.base.net.checkpassword.bean;

/**
 * Body of the check password request (fastjson): the encrypted password.
 */
public class NSCheckPasswordReqInfo {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
