package com.obvivex.appnest.base.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that reports its size changes, so a page can tell when the soft keyboard opens or
 * closes (the window is resized).
 */
public class NSCheckSoftInputFrameLayout extends FrameLayout {

    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener mListener;

    public NSCheckSoftInputFrameLayout(Context context) {
        super(context);
    }

    public NSCheckSoftInputFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NSCheckSoftInputFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            mListener.onResize(w, h, oldw, oldh);
        }
    }
}
