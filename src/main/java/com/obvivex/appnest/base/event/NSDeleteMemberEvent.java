package com.obvivex.appnest.base.event;

import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.util.List;

/**
 * The members confirmed for removal from the group.
 */
public class NSDeleteMemberEvent {
    private List<NSGetMemberRspInfo> memberInfoListLeft;

    public NSDeleteMemberEvent(List<NSGetMemberRspInfo> memberInfoListLeft) {
        this.memberInfoListLeft = memberInfoListLeft;
    }

    public List<NSGetMemberRspInfo> getMemberInfoListLeft() {
        return memberInfoListLeft;
    }
}
