/*
 * Carries one member to star or unstar. The member is null until setMemberInfo is called.
 */
package com.obvivex.appnest.contact.event;

import com.obvivex.appnest.base.entity.NSMemberInfo;

/**
 * 操作星标联系人收藏或删除
 */

public class NSOperateStarContactEvent {
    private NSMemberInfo member;

    public NSMemberInfo getMemberInfo() {
        return member;
    }

    public void setMemberInfo(NSMemberInfo memberInfo) {
        this.member = memberInfo;
    }
}
