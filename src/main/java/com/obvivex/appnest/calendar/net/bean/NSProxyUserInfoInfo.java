package com.obvivex.appnest.calendar.net.bean;

import com.obvivex.appnest.base.entity.NSMemberInfo;

/**
 * A user of the calendar app list reply (fastjson): a user who shares a calendar, or a delegate.
 */
public class NSProxyUserInfoInfo {
    public String username;
    public String useruuid;
    public String loginid;
    public String photoid;

    public NSProxyUserInfoInfo() {
    }

    /**
     * The same user as a contact member (for the contact selector).
     */
    public NSMemberInfo toMemberInfo() {
        NSMemberInfo memberInfo = new NSMemberInfo();
        memberInfo.setUuid(useruuid);
        memberInfo.setUsername(username);
        memberInfo.setLoginId(loginid);
        memberInfo.setPhotoId(photoid);
        return memberInfo;
    }
}
