/*
 * Carries a contact request with one of two listeners, chosen by which constructor runs, so the
 * other listener is always null. It also holds a page size and an IM account number that callers
 * fill in through setters.
 */
package com.obvivex.appnest.base.event.message;

import com.obvivex.appnest.base.listener.NSOnAdminSessionFlagListener;
import com.obvivex.appnest.base.listener.NSOnGetContactListener;

public class NSContactToImEvent {

    /**
     * Defaults to 20 until setPageSize overrides it. No range check is made, so zero or negative
     * values pass through; imAccount stays 0 until set.
     */
    private int pageSize = 20;
    private NSOnAdminSessionFlagListener flagListener;
    private NSOnGetContactListener contactListener;
    private long imAccount;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public NSContactToImEvent(NSOnAdminSessionFlagListener flagListener) {
        this.flagListener = flagListener;
    }

    public NSContactToImEvent(NSOnGetContactListener contactListener) {
        this.contactListener = contactListener;
    }


    public NSOnAdminSessionFlagListener getFlagListener() {
        return flagListener;
    }

    public NSOnGetContactListener getContactListener() {
        return contactListener;
    }

    public long getImAccount() {
        return imAccount;
    }

    public void setImAccount(long imAccount) {
        this.imAccount = imAccount;
    }
}
