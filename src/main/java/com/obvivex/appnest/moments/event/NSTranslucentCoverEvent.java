package com.obvivex.appnest.moments.event;

/**
 * Shows or hides the translucent cover of the main screen while a moments popup is open.
 */
public class NSTranslucentCoverEvent {
    private boolean show;

    public NSTranslucentCoverEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
