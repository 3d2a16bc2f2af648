package com.obvivex.appnest.base.view.recyclerview.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.listener.NSOnLoadMoreListener;
import com.obvivex.appnest.base.view.recyclerview.listener.NSOnRefreshListener;

/**
 * RecyclerView with a refresh header at the top and an optional load-more footer, used with an
 * NSLRecyclerViewAdapter.
 * Pull-down: with setNoPullDownRefresh(false) the header follows the finger and a long enough pull
 * refreshes; with true there is no pull gesture and the refresh starts as soon as the list reaches
 * its top (lists that keep the oldest rows at the top and load older ones there).
 * Either way the refresh needs an NSOnRefreshListener. refreshComplete ends a refresh or a load.
 */
public class NSRefreshRecyclerView extends RecyclerView {

    private static final float DRAG_RATE = 2.0f;

    private boolean mLoadMoreEnabled = true;
    private boolean mNoPullDownRefresh = false;
    private boolean mRefreshing = false;
    private boolean mLoadingData = false;
    private boolean mNoMore = false;
    private int mRefreshProgressStyle = -1;
    private int mLoadingMoreProgressStyle = -1;
    /**
     * Inner item count when the current load-more started.
     */
    private int mCountBeforeLoad;

    private NSOnRefreshListener mRefreshListener;
    private NSOnLoadMoreListener mLoadMoreListener;
    private NSArrowRefreshHeader mRefreshHeader;
    private NSLoadingFooter mLoadMoreFooter;
    private NSLRecyclerViewAdapter mWrapAdapter;
    private View mEmptyView;
    private float mLastY = -1;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public NSRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public NSRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NSRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new NSArrowRefreshHeader(context);
        mLoadMoreFooter = new NSLoadingFooter(context);
    }

    /**
     * The adapter must be an NSLRecyclerViewAdapter.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.getInnerAdapter().unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = (NSLRecyclerViewAdapter) adapter;
        mWrapAdapter.setRefreshHeader(mRefreshHeader);
        mWrapAdapter.setLoadMoreFooter(mLoadMoreEnabled ? mLoadMoreFooter : null);
        super.setAdapter(adapter);
        mWrapAdapter.getInnerAdapter().registerAdapterDataObserver(mDataObserver);
        checkEmpty();
    }

    public void setRefreshHeader(NSArrowRefreshHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
        if (mWrapAdapter != null) {
            mWrapAdapter.setRefreshHeader(refreshHeader);
        }
    }

    public void setLoadMoreFooter(NSLoadingFooter loadMoreFooter) {
        mLoadMoreFooter = loadMoreFooter;
        if (mWrapAdapter != null && mLoadMoreEnabled) {
            mWrapAdapter.setLoadMoreFooter(loadMoreFooter);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (mWrapAdapter != null) {
            mWrapAdapter.setLoadMoreFooter(enabled ? mLoadMoreFooter : null);
        }
    }

    /**
     * true: no pull gesture, the refresh starts when the list reaches its top; false: pull down to
     * refresh.
     */
    public void setNoPullDownRefresh(boolean noPullDownRefresh) {
        mNoPullDownRefresh = noPullDownRefresh;
    }

    /**
     * -1 is the plain indeterminate progress bar, the only style there is.
     */
    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
    }

    public void setOnRefreshListener(NSOnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(NSOnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Shown while the wrapped adapter has no rows.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    private void checkEmpty() {
        if (mEmptyView == null || mWrapAdapter == null) {
            return;
        }
        boolean empty = mWrapAdapter.getInnerAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Ends the running refresh or load-more. pageSize is the size of a full page: a load-more that
     * brought fewer rows means there is no more data.
     */
    public void refreshComplete(int pageSize) {
        if (mRefreshing) {
            mRefreshing = false;
            mNoMore = false;
            mRefreshHeader.refreshComplete();
            if (mLoadMoreEnabled) {
                mLoadMoreFooter.setState(NSLoadingFooter.STATE_NORMAL);
            }
        }
        if (mLoadingData) {
            mLoadingData = false;
            int loaded = mWrapAdapter == null ? 0 : mWrapAdapter.getInnerAdapter().getItemCount() - mCountBeforeLoad;
            mNoMore = loaded < pageSize;
            mLoadMoreFooter.setState(mNoMore ? NSLoadingFooter.STATE_NO_MORE : NSLoadingFooter.STATE_NORMAL);
        }
    }

    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null && mRefreshHeader.getTop() >= 0;
    }

    private void startRefresh() {
        mRefreshing = true;
        mRefreshHeader.startRefresh();
        mRefreshListener.onRefresh();
    }

    private boolean canRefresh() {
        return mRefreshListener != null && !mRefreshing && !mLoadingData;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && canRefresh()) {
                    if (mNoPullDownRefresh) {
                        if (deltaY > 0) {
                            startRefresh();
                        }
                    } else {
                        mRefreshHeader.onMove(deltaY / DRAG_RATE);
                        if (mRefreshHeader.getVisibleHeight() > 0
                                && mRefreshHeader.getState() < NSArrowRefreshHeader.STATE_REFRESHING) {
                            return false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (isOnTop() && !mNoPullDownRefresh && canRefresh()) {
                    if (mRefreshHeader.releaseAction()) {
                        mRefreshing = true;
                        mRefreshListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mNoPullDownRefresh && dy < 0 && isOnTop() && canRefresh()) {
            startRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadMoreListener == null || !mLoadMoreEnabled
                || mLoadingData || mRefreshing || mNoMore || mWrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItemPosition;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
            lastVisibleItemPosition = into[0];
            for (int value : into) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, value);
            }
        } else {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager.getChildCount() > 0
                && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            mLoadingData = true;
            mCountBeforeLoad = mWrapAdapter.getInnerAdapter().getItemCount();
            mLoadMoreFooter.setState(NSLoadingFooter.STATE_LOADING);
            mLoadMoreListener.onLoadMore();
        }
    }
}
