package com.obvivex.appnest.base.application;

/**
 * Whether the app was started through its entry screens in this process. The status starts at -1
 * (a new process, e.g. after the system killed the app and restored a later screen); the entry
 * activities set another value before NSBaseActivity.onCreate, which restarts the app on -1.
 */
public class NSAppStatusTracker {
    private static final int STATUS_FORCE_KILLED = -1;
    private static NSAppStatusTracker instance;
    private int appStatus = STATUS_FORCE_KILLED;

    public static synchronized NSAppStatusTracker getInstance() {
        if (instance == null) {
            instance = new NSAppStatusTracker();
        }
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
