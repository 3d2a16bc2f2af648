package com.obvivex.appnest.imsdk.event;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;

/**
 * Posted when a group member was picked to be mentioned (@) in the chat input.
 */
public class NSMentionSelectGroupMenberEvent {
    private NSGroupMembersInfo groupMembersInfo;

    public NSMentionSelectGroupMenberEvent(NSGroupMembersInfo groupMembersInfo) {
        this.groupMembersInfo = groupMembersInfo;
    }

    public NSGroupMembersInfo getGroupMembersInfo() {
        return groupMembersInfo;
    }
}
