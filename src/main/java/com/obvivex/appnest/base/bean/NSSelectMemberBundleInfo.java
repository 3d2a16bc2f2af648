package com.obvivex.appnest.base.bean;

import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.util.List;

/**
 * Bundle of the select-member page: the members offered.
 */
public class NSSelectMemberBundleInfo extends NSBaseBundleInfo {
    private List<NSGetMemberRspInfo> memberInfoList;

    public NSSelectMemberBundleInfo(List<NSGetMemberRspInfo> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }

    public List<NSGetMemberRspInfo> getMemberInfoList() {
        return memberInfoList;
    }
}
