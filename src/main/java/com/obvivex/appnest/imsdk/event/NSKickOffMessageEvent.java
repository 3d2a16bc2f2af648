package com.obvivex.appnest.imsdk.event;

/**
 * EventBus event of the IM engine: the IM server ended this login (reason 2 the user was deleted,
 * else the account logged in elsewhere).
 */
public class NSKickOffMessageEvent {
    private final int reason;

    public NSKickOffMessageEvent(int reason) {
        this.reason = reason;
    }
}
