/*
 * Holds the members and departments a contact search produced. Both set references are fixed at
 * construction and exposed only through getters. The sets themselves are returned as is and can
 * still be changed by whoever holds them.
 */
package com.obvivex.appnest.contact.event;

import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;

import java.util.Set;

/**
 * 通讯录搜索后发送的消息
 */

public class NSContactSearchMessageEvent {

    private Set<NSMemberInfo> mMembersSearched;
    private Set<NSDepartmentInfo> mDepartmentsSearched;

    public NSContactSearchMessageEvent(Set<NSMemberInfo> members,
                                       Set<NSDepartmentInfo> departments) {

        mMembersSearched = members;
        mDepartmentsSearched = departments;
    }

    public Set<NSMemberInfo> getMembersSearched() {

        return mMembersSearched;
    }

    public Set<NSDepartmentInfo> getDepartmentsSearched() {

        return mDepartmentsSearched;
    }

}
