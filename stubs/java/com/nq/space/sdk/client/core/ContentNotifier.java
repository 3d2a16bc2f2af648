// Stand-in for the sandbox engine's sync/observer notifier of the sandbox (core): keeps sync flags in memory (stubs/, see README)
package com.nq.space.sdk.client.core;

import android.accounts.Account;
import android.database.IContentObserver;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContentNotifier {
    private static final ContentNotifier instance = new ContentNotifier();
    private final Map<String, Boolean> syncAutomatically = new ConcurrentHashMap<>();
    private volatile boolean masterSyncAutomatically = true;

    public static ContentNotifier get() {
        return instance;
    }

    public void notifyChange(Uri uri, IContentObserver observer, boolean observerWantsSelfNotifications, boolean syncToNetwork, int userId) {
    }

    public void requestSync(Account account, String authority, Bundle extras) {
    }

    public void addPeriodicSync(Account account, String authority, Bundle extras, long pollFrequency) {
    }

    public void cancelSync(Account account, String authority) {
    }

    public Boolean getSyncAutomatically(Account account, String authority) {
        Boolean value = syncAutomatically.get(account + "/" + authority);
        return value == null ? Boolean.TRUE : value;
    }

    public void setSyncAutomatically(Account account, String authority, boolean sync) {
        syncAutomatically.put(account + "/" + authority, sync);
    }

    public Boolean getMasterSyncAutomatically() {
        return masterSyncAutomatically;
    }

    public void setMasterSyncAutomatically(boolean sync) {
        masterSyncAutomatically = sync;
    }
}
