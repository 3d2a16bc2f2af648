package com.obvivex.appnest.message.bean.msg;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;

/**
 * Bundle of the file download page: the file message and whether it was opened by a long click.
 */
public class NSFileDownLoad extends NSBaseBundleInfo {
    private NSIMCommNormalMessage message;
    private boolean longClick;

    public NSIMCommNormalMessage getMessage() {
        return message;
    }

    public void setMessage(NSIMCommNormalMessage message) {
        this.message = message;
    }

    public void setLongClick(boolean longClick) {
        this.longClick = longClick;
    }
}
