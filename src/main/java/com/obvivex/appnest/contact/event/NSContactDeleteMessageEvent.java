/*
 * Event that NSContactDeleteFragment posts when it is destroyed, carrying the departments and
 * members still chosen after the user removed some. Both sets are held by reference exactly as
 * given to the constructor or setters, so a receiver reads the same set objects the fragment
 * edited.
 */
package com.obvivex.appnest.contact.event;

import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;

import java.util.Set;

/**
 * 通讯录删除后发送的消息
 */

public class NSContactDeleteMessageEvent {

    private Set<NSDepartmentInfo> departmentInfoSet;
    private Set<NSMemberInfo> memberInfoSet;

    public NSContactDeleteMessageEvent(Set<NSDepartmentInfo> departmentInfoSet, Set<NSMemberInfo> memberInfoSet) {
        this.departmentInfoSet = departmentInfoSet;
        this.memberInfoSet = memberInfoSet;
    }

    public Set<NSDepartmentInfo> getDepartmentInfoSet() {
        return departmentInfoSet;
    }

    public void setDepartmentInfoSet(Set<NSDepartmentInfo> departmentInfoSet) {
        this.departmentInfoSet = departmentInfoSet;
    }

    public Set<NSMemberInfo> getMemberInfoSet() {
        return memberInfoSet;
    }

    public void setMemberInfoSet(Set<NSMemberInfo> memberInfoSet) {
        this.memberInfoSet = memberInfoSet;
    }
}
