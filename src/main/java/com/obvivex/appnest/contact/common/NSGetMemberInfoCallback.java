package com.obvivex.appnest.contact.common;

import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

/**
 * Result of {@link NSContactBridge#getMemberInfo}: the member's record, or the server's error message.
 */
public interface NSGetMemberInfoCallback {
    void onGetMemberInfoSuccess(NSGetMemberRspInfo nsGetMemberRspInfo);

    void onGetMemberInfoFailure(String error);
}
