package com.obvivex.appnest.base.event.share;

import android.app.Activity;

/**
 * Asks the share bridge to show the one-key share picker for the given share JSON; callbackId -1 =
 * share directly, otherwise the JS callback that gets the chosen item.
 */
public class NSInitOneKeyShareEvent {
    private Activity activity;
    private int callbackId;
    private String jsonReturnValue;

    public NSInitOneKeyShareEvent(Activity activity, String jsonReturnValue) {
        this(activity, -1, jsonReturnValue);
    }

    public NSInitOneKeyShareEvent(Activity activity, int callbackId, String jsonReturnValue) {
        this.activity = activity;
        this.callbackId = callbackId;
        this.jsonReturnValue = jsonReturnValue;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getCallbackId() {
        return callbackId;
    }

    public String getJsonReturnValue() {
        return jsonReturnValue;
    }
}
