package com.obvivex.appnest.base.net.setusernickname.bean;

/**
 * Body of the set nickname request (fastjson): the nickname to use.
 */
public class NSSetUserNickNameReqInfo {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
