package com.obvivex.appnest.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view of the round count badges (e.g. the chat screen's new-message count).
 */
public class NSRTextView extends TextView {

    public NSRTextView(Context context) {
        super(context);
    }

    public NSRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NSRTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
