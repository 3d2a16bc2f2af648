package com.obvivex.appnest.imsdk.event;

/**
 * Posted after an IM login attempt: result 1 logged in, -1 failed.
 */
public class NSRefreshLoginRspMessageEvent {
    private int result;

    public NSRefreshLoginRspMessageEvent(int result) {
        this.result = result;
    }
}
