package com.obvivex.appnest.imsdk.event;

import com.obvivex.appnest.base.bean.NSSysappType;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;

import java.util.List;

/**
 * System-app messages of one type received from the IM server; online is false for offline ones.
 */
public class NSNoticeSysAppMessageEvent {
    private NSSysappType type;
    private boolean online;
    private List<NSIMCommNormalMessage> msgList;

    public NSNoticeSysAppMessageEvent(NSSysappType type, boolean online, List<NSIMCommNormalMessage> msgList) {
        this.type = type;
        this.online = online;
        this.msgList = msgList;
    }

    public NSSysappType getType() {
        return type;
    }

    public boolean isOnline() {
        return online;
    }

    public List<NSIMCommNormalMessage> getMsgList() {
        return msgList;
    }
}
