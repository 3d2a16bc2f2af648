package com.obvivex.appnest.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field of the search pages; the tip is shown while it is empty.
 */
public class NSSearchEditText extends EditText {

    public NSSearchEditText(Context context) {
        super(context);
    }

    public NSSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NSSearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTipString(String tip) {
        setHint(tip);
    }
}
