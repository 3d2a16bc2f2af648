package com.obvivex.appnest.base.listener;

import android.content.Intent;

/**
 * Receives an activity result registered under its request code in NSActivityManager.
 */
public interface NSOnActivityResultListener {
    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
