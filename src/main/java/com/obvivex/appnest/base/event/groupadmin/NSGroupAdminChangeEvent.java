package com.obvivex.appnest.base.event.groupadmin;

import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.util.List;

/**
 * The members chosen in the group admin picker; type 0 = make them admins, 1 = remove them as admins.
 */
public class NSGroupAdminChangeEvent {
    private List<NSGetMemberRspInfo> memberInfoListLeft;
    private int type;

    public NSGroupAdminChangeEvent(List<NSGetMemberRspInfo> memberInfoListLeft) {
        this.memberInfoListLeft = memberInfoListLeft;
    }

    public List<NSGetMemberRspInfo> getMemberInfoListLeft() {
        return memberInfoListLeft;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
