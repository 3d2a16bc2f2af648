package com.obvivex.appnest.message.bean.setting;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;

/**
 * Bundle of the group screens (settings, members, notices, QR code, read members): the group,
 * where the screen was opened from, the message it concerns and the group notice text.
 */
public class NSGroupBundleInfo extends NSBaseBundleInfo {
    private NSGroupInfo groupInfo;
    private int fromType;
    private NSIMCommNormalMessage item;
    private String notice;

    public NSGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(NSGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public NSIMCommNormalMessage getItem() {
        return item;
    }

    public void setItem(NSIMCommNormalMessage item) {
        this.item = item;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
