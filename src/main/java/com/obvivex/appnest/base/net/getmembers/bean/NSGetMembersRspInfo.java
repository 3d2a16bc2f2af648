package com.obvivex.appnest.base.net.getmembers.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.util.List;

/**
 * Data of the members reply (fastjson): the members found and the ids that found no member.
 */
public class NSGetMembersRspInfo {
    @JSONField(name = "userinfos")
    private List<NSGetMemberRspInfo> userInfoList;
    @JSONField(name = "failids")
    private List<String> failIds;

    public List<NSGetMemberRspInfo> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<NSGetMemberRspInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public List<String> getFailIds() {
        return failIds;
    }

    public void setFailIds(List<String> failIds) {
        this.failIds = failIds;
    }
}
