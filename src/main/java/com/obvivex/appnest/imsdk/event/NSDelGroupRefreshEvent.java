package com.obvivex.appnest.imsdk.event;

/**
 * Posted after a group was deleted (dismissed or left).
 */
public class NSDelGroupRefreshEvent {
    private long groupId;

    public NSDelGroupRefreshEvent(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
