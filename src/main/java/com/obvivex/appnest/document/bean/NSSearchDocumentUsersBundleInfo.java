package com.obvivex.appnest.document.bean;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.util.List;
import java.util.Set;

/**
 * Bundle of the folder member select and search pages: the members listed, the members already
 * selected and the folder the member search runs against.
 */
public class NSSearchDocumentUsersBundleInfo extends NSBaseBundleInfo {
    public String folderId;
    public Set<NSGetMemberRspInfo> mMembersSelected;
    private List<NSGetMemberRspInfo> memberInfoList;

    public NSSearchDocumentUsersBundleInfo(List<NSGetMemberRspInfo> memberInfoList, Set<NSGetMemberRspInfo> membersSelected) {
        this.memberInfoList = memberInfoList;
        this.mMembersSelected = membersSelected;
    }

    public List<NSGetMemberRspInfo> getMemberInfoList() {
        return memberInfoList;
    }
}
