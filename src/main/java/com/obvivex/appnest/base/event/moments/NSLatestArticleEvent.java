package com.obvivex.appnest.base.event.moments;

/**
 * Whether moments has a new article; drives the unread mark of the moments tab.
 */
public class NSLatestArticleEvent {
    private boolean hasNew;

    public NSLatestArticleEvent(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public boolean isHasNew() {
        return hasNew;
    }
}
