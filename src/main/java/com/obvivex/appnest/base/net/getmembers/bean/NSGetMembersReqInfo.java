package com.obvivex.appnest.base.net.getmembers.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Body of the members request (fastjson): login ids and IM accounts to look up. showData and end
 * are local paging flags copied onto the response, not sent.
 */
public class NSGetMembersReqInfo {
    @JSONField(name = "loginids")
    private List<String> loginIds;
    @JSONField(name = "imaccounts")
    private List<Long> imAccounts;
    private List<String> imAccountList;
    private boolean showData;
    private boolean end;

    @JSONField(serialize = false)
    public boolean isShowData() {
        return showData;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    @JSONField(serialize = false)
    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public List<String> getLoginIds() {
        return loginIds;
    }

    public void setLoginIds(List<String> loginIds) {
        this.loginIds = loginIds;
    }

    public List<Long> getImAccounts() {
        return imAccounts;
    }

    public void setImAccounts(List<Long> imAccounts) {
        this.imAccounts = imAccounts;
    }

    public List<String> getImAccountList() {
        return imAccountList;
    }

    public void setImAccountList(List<String> imAccountList) {
        this.imAccountList = imAccountList;
    }
}
