package com.obvivex.appnest.base.manage;

import android.app.Activity;

import com.obvivex.appnest.base.listener.NSOnActivityResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * Stack of the app's live activities (NSBaseActivity pushes itself in onCreate and removes itself
 * in onDestroy). Activities are found by tag, which is their class name.
 */
public class NSActivityManager {
    private static final String MAIN_ACTIVITY_TAG = "com.obvivex.appnest.activity.main.NSMainActivity";
    private static NSActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();
    private final HashMap<Integer, NSOnActivityResultListener> requestCodeOutsideMap =
            new HashMap<Integer, NSOnActivityResultListener>();

    public static synchronized NSActivityManager getScreenManager() {
        if (instance == null) {
            instance = new NSActivityManager();
        }
        return instance;
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Listeners for activity results by request code, for results of activities started on behalf
     * of code outside the activity (NSBaseActivity.onActivityResult looks them up).
     */
    public HashMap<Integer, NSOnActivityResultListener> getRequestCodeOutsideMap() {
        return requestCodeOutsideMap;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack without finishing it (it is already being destroyed).
     */
    public void popActivityOut(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes the activity and removes it from the stack.
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    /**
     * Goes back to the activity: finishes every activity above it, which stays open. Nothing
     * happens when it is not on the stack.
     */
    public void closeActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            return;
        }
        while (currentActivity() != activity) {
            popActivity(currentActivity());
        }
    }

    /**
     * The top of the stack, or null when it is empty.
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * The newest live activity whose class name equals tag, or null.
     */
    public Activity getActivityByTag(String tag) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity != null && activity.getClass().getName().equals(tag)) {
                return activity;
            }
        }
        return null;
    }

    public Activity getMainActivity() {
        return getActivityByTag(MAIN_ACTIVITY_TAG);
    }

    public void popAllActivity() {
        while (!activityStack.isEmpty()) {
            popActivity(activityStack.lastElement());
        }
    }

    /**
     * Finishes every activity except the given one, which stays on the stack.
     */
    public void popAllActivityExceptOne(Activity keep) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity != keep) {
                popActivity(activity);
            }
        }
    }
}
