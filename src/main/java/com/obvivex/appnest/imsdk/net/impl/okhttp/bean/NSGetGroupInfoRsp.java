package com.obvivex.appnest.imsdk.net.impl.okhttp.bean;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;

import java.util.List;

/**
 * Reply to a group detail request (10121) or the group list request (10013); res 0 means done.
 */
public class NSGetGroupInfoRsp {
    private int res;
    private String msg;
    private List<NSGroupInfo> groupInfoList;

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

    public List<NSGroupInfo> getGroupInfoList() {
        return groupInfoList;
    }

    public void setGroupInfoList(List<NSGroupInfo> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }
}
