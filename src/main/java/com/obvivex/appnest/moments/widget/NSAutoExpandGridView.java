package com.obvivex.appnest.moments.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the height of all its rows, so it can sit inside a scrolling page.
 */
public class NSAutoExpandGridView extends GridView {

    public NSAutoExpandGridView(Context context) {
        super(context);
    }

    public NSAutoExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NSAutoExpandGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
