package com.obvivex.appnest.imsdk.event;

/**
 * Posted when a group's information changed.
 */
public class NSRefreshGroupInfoEvent {
    private long groupId;

    public NSRefreshGroupInfoEvent(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
