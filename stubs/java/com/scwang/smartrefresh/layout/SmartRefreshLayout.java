// Stand-in: replaces com.scwang.smartrefresh.layout.SmartRefreshLayout of SmartRefreshLayout 1.x, which no
// Maven registry serves. Built on the support SwipeRefreshLayout: pull down on the content shows the
// Material spinner and runs the OnRefreshListener. Pure scroll mode turns pulling off; over-scroll
// bounce/drag is given by the platform over-scroll effect of the scrolling views in the content. No
// load-more footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private boolean mEnableRefresh = true;
    private boolean mPureScrollMode = false;
    private boolean mOverScrollBounce = true;
    private boolean mOverScrollDrag = false;
    // Named in full: inside this class the simple name OnRefreshListener is SwipeRefreshLayout's own.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        setEnabled(mEnableRefresh && !mPureScrollMode);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        // The stand-in has no load-more footer; the app only ever turns it off.
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(MaterialHeader header) {
        // The SwipeRefreshLayout spinner is the Material header; nothing else to add.
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (isRefreshing() || !isEnabled()) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // setRefreshing(true) shows the spinner but does not call the listener.
                setRefreshing(true);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        }, delayed);
        return true;
    }

    @Override
    public RefreshState getState() {
        return isRefreshing() ? RefreshState.Refreshing : RefreshState.None;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        mPureScrollMode = enabled;
        setEnabled(mEnableRefresh && !mPureScrollMode);
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mOverScrollBounce = enabled;
        applyOverScroll(this);
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mOverScrollDrag = enabled;
        applyOverScroll(this);
        return this;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    private void applyOverScroll(ViewGroup group) {
        int mode = mOverScrollBounce || mOverScrollDrag ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setOverScrollMode(mode);
            if (child instanceof ViewGroup) {
                applyOverScroll((ViewGroup) child);
            }
        }
    }
}
