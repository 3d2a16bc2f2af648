package com.obvivex.appnest.base.net.getmemberinfo.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Body of the member info request (fastjson): by login id or by IM account.
 */
public class NSGetMemberReqInfo {
    @JSONField(name = "loginid")
    private String loginId;
    @JSONField(name = "imaccount")
    private long imAccount;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public long getImAccount() {
        return imAccount;
    }

    public void setImAccount(long imAccount) {
        this.imAccount = imAccount;
    }
}
