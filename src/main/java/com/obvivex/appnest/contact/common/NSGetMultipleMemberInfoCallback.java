package com.obvivex.appnest.contact.common;

import com.obvivex.appnest.base.net.getmembers.bean.NSGetMembersRspInfo;

/**
 * Result of {@link NSContactBridge#getMultipleMemberInfo}: the members' records, or the server's error message.
 */
public interface NSGetMultipleMemberInfoCallback {
    void onGetMemberInfoSuccess(NSGetMembersRspInfo getMembersRspInfo);

    void onGetMemberInfoFailure(String error);
}
