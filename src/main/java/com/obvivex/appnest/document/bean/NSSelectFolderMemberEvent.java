package com.obvivex.appnest.document.bean;

import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.util.List;

/**
 * Posted with the members chosen for a folder's operator list.
 */
public class NSSelectFolderMemberEvent {
    private List<NSGetMemberRspInfo> memberInfoListLeft;

    public NSSelectFolderMemberEvent(List<NSGetMemberRspInfo> memberInfoListLeft) {
        this.memberInfoListLeft = memberInfoListLeft;
    }

    public List<NSGetMemberRspInfo> getMemberInfoListLeft() {
        return memberInfoListLeft;
    }
}
