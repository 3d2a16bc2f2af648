package com.obvivex.appnest.imsdk.event;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;

/**
 * Posted when a group's data changed (name, creator, admins, members, notice); the screens showing
 * that group redraw from the carried group.
 */
public class NSRefreshGroupSettingUIEvent {
    private NSGroupInfo groupInfo;

    public NSRefreshGroupSettingUIEvent(NSGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public NSGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
