package com.obvivex.appnest.base.event.pwd;

/**
 * Result of the set-pattern page: true when a gesture pattern was saved (pattern switched on).
 */
public class NSSwitchPatternEvent {
    private boolean result;

    public NSSwitchPatternEvent(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}
