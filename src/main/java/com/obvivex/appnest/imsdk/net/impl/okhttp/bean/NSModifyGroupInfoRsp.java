package com.obvivex.appnest.imsdk.net.impl.okhttp.bean;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;

/**
 * Reply to a group change (its modifyType names the change); res 0 means done.
 */
public class NSModifyGroupInfoRsp {
    private int res;
    private String msg;
    private NSGroupInfo groupInfo;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public NSGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(NSGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
