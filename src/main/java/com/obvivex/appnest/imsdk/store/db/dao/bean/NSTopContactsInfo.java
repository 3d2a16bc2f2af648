package com.obvivex.appnest.imsdk.store.db.dao.bean;

/**
 * A frequently used contact.
 */
public class NSTopContactsInfo {
    private long memberid;
    private String username;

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
