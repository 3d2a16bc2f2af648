package com.obvivex.appnest.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.obvivex.appnest.refreshlayout.Footer.NSLoadingView;
import com.obvivex.appnest.refreshlayout.header.progresslayout.NSProgressLayout;
import com.obvivex.appnest.refreshlayout.utils.NSDensityUtil;

/**
 * Pull-to-refresh layout around one scrolling child (the first child of the layout, or the view
 * given to setTargetView). Pulling down at the child's top shows the header view and, released far
 * enough, refreshes; pulling up at its end shows the bottom view and loads more. The listener is
 * told, and the caller ends the state with finishRefreshing() / finishLoadmore().
 */
public class NSTwinklingRefreshLayout extends FrameLayout {

    private static final int MODE_NONE = 0;
    private static final int MODE_PULL_DOWN = 1;
    private static final int MODE_PULL_UP = 2;

    private View mTarget;
    private NSProgressLayout mHeaderView;
    private NSLoadingView mBottomView;
    private NSRefreshListenerAdapter mListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableOverScroll = true;
    private boolean mOverScrollBottomShow = true;
    private boolean mAutoLoadMore = false;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final int mHeadHeight;
    private final int mBottomHeight;
    private final int mTouchSlop;
    private float mDownY;
    private int mMode = MODE_NONE;
    private float mOffset;
    private ValueAnimator mAnimator;

    public NSTwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public NSTwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NSTwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHeadHeight = NSDensityUtil.dp2px(context, 60);
        mBottomHeight = NSDensityUtil.dp2px(context, 60);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mTarget == null && getChildCount() > 0) {
            mTarget = getChildAt(0);
        }
        if (mHeaderView == null) {
            setHeaderView(new NSProgressLayout(getContext()));
        }
        if (mBottomView == null) {
            setBottomView(new NSLoadingView(getContext()));
        }
    }

    public void setHeaderView(NSProgressLayout headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, mHeadHeight, Gravity.TOP));
        applyOffset(mOffset);
    }

    public void setBottomView(NSLoadingView bottomView) {
        if (mBottomView != null) {
            removeView(mBottomView);
        }
        mBottomView = bottomView;
        addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, mBottomHeight, Gravity.BOTTOM));
        applyOffset(mOffset);
    }

    /**
     * The scrolling view whose top and end decide when a pull starts.
     */
    public void setTargetView(View targetView) {
        mTarget = targetView;
    }

    public void setOnRefreshListener(NSRefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mEnableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    /**
     * Off: a pull only moves the list as far as the header or bottom view is high.
     */
    public void setEnableOverScroll(boolean enableOverScroll) {
        mEnableOverScroll = enableOverScroll;
    }

    /**
     * Off: the bottom view stays hidden while the list is pulled up without loading.
     */
    public void setOverScrollBottomShow(boolean overScrollBottomShow) {
        mOverScrollBottomShow = overScrollBottomShow;
    }

    /**
     * On: a pull-up at the end loads more at once, without having to pass the bottom view height.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void finishRefreshing() {
        mRefreshing = false;
        animateTo(0);
    }

    public void finishLoadmore() {
        mLoadingMore = false;
        animateTo(0);
    }

    private boolean canChildScrollUp() {
        return mTarget != null && mTarget.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        return mTarget != null && mTarget.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoadingMore) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startPull(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Starts a pull when the finger has moved past the touch slop towards an edge the child cannot
     * scroll past.
     */
    private boolean startPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (dy > mTouchSlop && mEnableRefresh && !canChildScrollUp()) {
            mMode = MODE_PULL_DOWN;
            mDownY = ev.getY();
            return true;
        }
        if (dy < -mTouchSlop && mEnableLoadmore && !canChildScrollDown()) {
            mMode = MODE_PULL_UP;
            mDownY = ev.getY();
            if (mAutoLoadMore) {
                startLoadMore();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch (e.g. an empty list): keep the gesture.
                mDownY = ev.getY();
                mMode = MODE_NONE;
                return mEnableRefresh || mEnableLoadmore;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_NONE) {
                    startPull(ev);
                    return true;
                }
                float offset = (ev.getY() - mDownY) / 2;
                if (mMode == MODE_PULL_DOWN) {
                    offset = Math.max(0, Math.min(offset, maxPull(mHeadHeight)));
                    mHeaderView.onPullingDown(offset / mHeadHeight);
                } else {
                    offset = Math.min(0, Math.max(offset, -maxPull(mBottomHeight)));
                    if (mOverScrollBottomShow) {
                        mBottomView.onPullingUp(-offset / mBottomHeight);
                    }
                }
                applyOffset(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMode == MODE_PULL_DOWN) {
                    if (mOffset >= mHeadHeight) {
                        startRefresh();
                    } else {
                        animateTo(0);
                    }
                } else if (mMode == MODE_PULL_UP) {
                    if (mOffset <= -mBottomHeight) {
                        startLoadMore();
                    } else {
                        animateTo(0);
                        if (mListener != null) {
                            mListener.onLoadmoreCanceled();
                        }
                    }
                }
                mMode = MODE_NONE;
                return true;
        }
        return true;
    }

    private int maxPull(int height) {
        return mEnableOverScroll ? height * 2 : height;
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderView.startAnim();
        animateTo(mHeadHeight);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mLoadingMore = true;
        mBottomView.startAnim();
        animateTo(-mBottomHeight);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private void animateTo(float dest) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, dest);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Moves the child by offset (down positive) and slides the header or bottom view in with it.
     */
    private void applyOffset(float offset) {
        mOffset = offset;
        if (mTarget != null) {
            mTarget.setTranslationY(offset);
        }
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(Math.max(offset, 0) - mHeadHeight);
            if (offset <= 0 && !mRefreshing) {
                mHeaderView.reset();
            }
        }
        if (mBottomView != null) {
            mBottomView.setTranslationY(Math.min(offset, 0) + mBottomHeight);
            if (offset >= 0 && !mLoadingMore) {
                mBottomView.reset();
            }
        }
    }
}
