package com.obvivex.appnest.base.net.usernicknameoperate.bean;

/**
 * Data of the nickname operation reply (fastjson): the nickname, ismodify (1 = it may be changed now,
 * 0 = not before nextmodifytime) and the operatetype of the request.
 */
public class NSUserNickNameOperateRspInfo {
    private int ismodify;
    private String nickname;
    private String nextmodifytime;
    private int operatetype;

    public int getIsmodify() {
        return ismodify;
    }

    public void setIsmodify(int ismodify) {
        this.ismodify = ismodify;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNextmodifytime() {
        return nextmodifytime;
    }

    public void setNextmodifytime(String nextmodifytime) {
        this.nextmodifytime = nextmodifytime;
    }

    public int getOperatetype() {
        return operatetype;
    }

    public void setOperatetype(int operatetype) {
        this.operatetype = operatetype;
    }
}
