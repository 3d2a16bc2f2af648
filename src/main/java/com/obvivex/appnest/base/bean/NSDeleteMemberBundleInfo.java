package com.obvivex.appnest.base.bean;

import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.util.List;

/**
 * Bundle of the delete-member page: the group members that can be removed.
 */
public class NSDeleteMemberBundleInfo extends NSBaseBundleInfo {
    private List<NSGetMemberRspInfo> memberInfoList;

    public NSDeleteMemberBundleInfo(List<NSGetMemberRspInfo> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }

    public List<NSGetMemberRspInfo> getMemberInfoList() {
        return memberInfoList;
    }
}
