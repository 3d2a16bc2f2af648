package com.obvivex.appnest.imsdk.store.db.dao.bean;

import java.io.Serializable;

/**
 * A member of a group.
 */
public class NSGroupMembersInfo implements Serializable {
    private long own_groupid;
    private long memberid;
    private String username;

    public long getOwn_groupid() {
        return own_groupid;
    }

    public void setOwn_groupid(long own_groupid) {
        this.own_groupid = own_groupid;
    }

    public long getMemberid() {
        return memberid;
    }

    public void setMemberid(long memberid) {
        this.memberid = memberid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
