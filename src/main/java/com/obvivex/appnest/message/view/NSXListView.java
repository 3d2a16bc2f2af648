package com.obvivex.appnest.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Message list of the chat screen.
 */
public class NSXListView extends ListView {

    public NSXListView(Context context) {
        super(context);
    }

    public NSXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
