package com.obvivex.appnest.message.listener;

import android.view.View;

/**
 * Click on a group row of the group list.
 */
public interface NSOnChildClickListener {
    void onChildClick(View view, int groupPosition, int childPosition);
}
