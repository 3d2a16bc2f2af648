package com.obvivex.appnest.base.net.usernicknameoperate.bean;

/**
 * Body of the nickname operation request (fastjson): operatetype 1 = query the current nickname,
 * 2 = have the server generate a new one.
 */
public class NSUserNickNameOperateReqInfo {
    private int operatetype;

    public int getOperatetype() {
        return operatetype;
    }

    public void setOperatetype(int operatetype) {
        this.operatetype = operatetype;
    }
}
