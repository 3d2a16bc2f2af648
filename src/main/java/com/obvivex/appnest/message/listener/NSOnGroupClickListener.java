package com.obvivex.appnest.message.listener;

import android.view.View;

/**
 * Click on a section title of the group list.
 */
public interface NSOnGroupClickListener {
    void onGroupItemClick(View view, int groupPosition);
}
