package com.obvivex.appnest.imsdk.event;

import com.obvivex.appnest.imsdk.store.bean.NSSecretMsgTipsInfo;

/**
 * Posted (sticky) with the newest unread secret message and the one last seen, for the message
 * list's secret chat badge.
 */
public class NSRefreshNewSecretMessageTipsEvent {
    private NSSecretMsgTipsInfo secretMsgTipsInfo;

    public NSRefreshNewSecretMessageTipsEvent(NSSecretMsgTipsInfo secretMsgTipsInfo) {
        this.secretMsgTipsInfo = secretMsgTipsInfo;
    }

    public NSSecretMsgTipsInfo getSecretMsgTipsInfo() {
        return secretMsgTipsInfo;
    }
}
