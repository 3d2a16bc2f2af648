package com.obvivex.appnest.base.event;

/**
 * Asks the main screen to select the bottom tab of the given module type (e.g. "message").
 */
public class NSSwitchMainTabEvent {
    private String target;

    public NSSwitchMainTabEvent(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }
}
