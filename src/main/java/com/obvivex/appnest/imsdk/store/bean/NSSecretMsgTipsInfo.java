package com.obvivex.appnest.imsdk.store.bean;

/**
 * Newest unread and last read message ids of a secret session.
 */
public class NSSecretMsgTipsInfo {
    private long newUnReadMsgId;
    private long unOldReadMsgId;

    public long getNewUnReadMsgId() {
        return newUnReadMsgId;
    }

    public void setNewUnReadMsgId(long newUnReadMsgId) {
        this.newUnReadMsgId = newUnReadMsgId;
    }

    public long getUnOldReadMsgId() {
        return unOldReadMsgId;
    }

    public void setUnOldReadMsgId(long unOldReadMsgId) {
        this.unOldReadMsgId = unOldReadMsgId;
    }
}
