package com.obvivex.appnest.base.event;

/**
 * Unread message count for the message tab badge.
 */
public class NSTabMessageUnreadEvent {
    public int unreadCount;

    public NSTabMessageUnreadEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
