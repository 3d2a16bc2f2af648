/*
 * Carries the departments and members picked in contact selection. It can be built empty and
 * filled through the setters, or filled at once through the two-set constructor. Either way the
 * sets are kept by reference, and a field left unset reads as null.
 */
package com.obvivex.appnest.contact.event;

import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;

import java.util.Set;

/**
 * 通讯录选择后发送的消息
 */

public class NSContactSelectMessageEvent {

    private Set<NSDepartmentInfo> departmentInfoSet;
    private Set<NSMemberInfo> memberInfoSet;

    public NSContactSelectMessageEvent() {
    }

    public NSContactSelectMessageEvent(Set<NSDepartmentInfo> departmentInfoSet, Set<NSMemberInfo> memberInfoSet) {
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
