package com.obvivex.appnest.videoplayer.listener;

import android.view.View;

/**
 * Click on the lock button of a full-screen player; lock is the new state.
 */
public interface NSLockClickListener {
    void onClick(View view, boolean lock);
}
