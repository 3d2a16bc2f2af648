package com.obvivex.appnest.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Input bar container at the bottom of the chat screen.
 */
public class NSMsgRelativeLayout extends RelativeLayout {

    public NSMsgRelativeLayout(Context context) {
        super(context);
    }

    public NSMsgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
