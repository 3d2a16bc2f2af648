package com.obvivex.appnest.base.bean;

import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.util.List;

/**
 * Bundle of the group admin picker: the members offered, those already selected, and the type
 * (0 = add admins, 1 = remove admins).
 */
public class NSGroupAdminEditBundleInfo extends NSBaseBundleInfo {
    private List<NSGetMemberRspInfo> memberInfoList;
    private List<NSGetMemberRspInfo> selectedMemberInfoList;
    private int type;

    public NSGroupAdminEditBundleInfo(List<NSGetMemberRspInfo> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }

    public List<NSGetMemberRspInfo> getMemberInfoList() {
        return memberInfoList;
    }

    public List<NSGetMemberRspInfo> getSelectedMemberInfoList() {
        return selectedMemberInfoList;
    }

    public void setSelectedMemberInfoList(List<NSGetMemberRspInfo> selectedMemberInfoList) {
        this.selectedMemberInfoList = selectedMemberInfoList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
