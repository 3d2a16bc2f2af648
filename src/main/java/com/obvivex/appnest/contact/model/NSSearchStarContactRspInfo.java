package com.obvivex.appnest.contact.model;

import com.obvivex.appnest.base.entity.NSMemberInfo;

import java.util.List;

/**
 * Data of the reply of the starred contacts request (fastjson): the members.
 */
public class NSSearchStarContactRspInfo {
    private List<NSMemberInfo> members;

    public List<NSMemberInfo> getMembers() {
        return members;
    }

    public void setMembers(List<NSMemberInfo> members) {
        this.members = members;
    }
}
