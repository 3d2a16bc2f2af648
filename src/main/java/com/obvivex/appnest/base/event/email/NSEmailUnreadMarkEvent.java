package com.obvivex.appnest.base.event.email;

/**
 * Whether the mailbox has new mail; drives the unread mark of the email tab.
 */
public class NSEmailUnreadMarkEvent {
    private boolean hasNew;

    public NSEmailUnreadMarkEvent(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public boolean hasNew() {
        return hasNew;
    }
}
