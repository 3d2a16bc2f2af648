package com.obvivex.appnest.base.view.swipebacklayout;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swipe-back for an activity: wraps the window content in an NSSwipeBackLayout once the
 * activity has built its views, and closes the activity when the swipe completes or on backward().
 */
public class NSSwipeBackHelper {

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity mActivity;
    private final Delegate mDelegate;
    private NSSwipeBackLayout mSwipeBackLayout;

    private boolean mSwipeBackEnable = true;
    private boolean mIsOnlyTrackingLeftEdge = true;
    private boolean mIsWeChatStyle = true;
    private int mShadowResId;
    private boolean mIsNeedShowShadow = true;
    private boolean mIsShadowAlphaGradient = true;
    private float mSwipeBackThreshold = 0.3f;
    private boolean mIsNavigationBarOverlap;

    /**
     * May be created before the activity's onCreate: the layout is attached on the first
     * main-loop turn after the activity has started.
     */
    public NSSwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                attachSwipeBackLayout();
            }
        });
    }

    private void attachSwipeBackLayout() {
        if (mActivity.isFinishing() || mActivity.getWindow() == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        if (decorView.getChildCount() == 0) {
            return;
        }
        View content = decorView.getChildAt(0);
        decorView.removeView(content);
        mSwipeBackLayout = new NSSwipeBackLayout(mActivity);
        mSwipeBackLayout.setContentView(content);
        mSwipeBackLayout.setSwipeListener(new NSSwipeBackLayout.SwipeListener() {
            @Override
            public boolean canSwipe() {
                return mDelegate.isSupportSwipeBack();
            }

            @Override
            public void onSlide(float slideOffset) {
                mDelegate.onSwipeBackLayoutSlide(slideOffset);
            }

            @Override
            public void onCancel() {
                mDelegate.onSwipeBackLayoutCancel();
            }

            @Override
            public void onExecuted() {
                mDelegate.onSwipeBackLayoutExecuted();
            }
        });
        decorView.addView(mSwipeBackLayout, 0);
        applySettings();
    }

    private void applySettings() {
        if (mSwipeBackLayout == null) {
            return;
        }
        mSwipeBackLayout.setSwipeBackEnable(mSwipeBackEnable);
        mSwipeBackLayout.setOnlyTrackingLeftEdge(mIsOnlyTrackingLeftEdge);
        mSwipeBackLayout.setThreshold(mSwipeBackThreshold);
        mSwipeBackLayout.setShowShadow(mIsNeedShowShadow);
        mSwipeBackLayout.setShadowAlphaGradient(mIsShadowAlphaGradient);
        if (mShadowResId != 0) {
            mSwipeBackLayout.setShadow(ContextCompat.getDrawable(mActivity, mShadowResId));
        }
    }

    public NSSwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        mSwipeBackEnable = swipeBackEnable;
        applySettings();
        return this;
    }

    public NSSwipeBackHelper setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        mIsOnlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
        applySettings();
        return this;
    }

    /**
     * Kept for the caller's configuration; the page underneath is not moved along.
     */
    public NSSwipeBackHelper setIsWeChatStyle(boolean isWeChatStyle) {
        mIsWeChatStyle = isWeChatStyle;
        return this;
    }

    public NSSwipeBackHelper setShadowResId(@DrawableRes int shadowResId) {
        mShadowResId = shadowResId;
        applySettings();
        return this;
    }

    public NSSwipeBackHelper setIsNeedShowShadow(boolean isNeedShowShadow) {
        mIsNeedShowShadow = isNeedShowShadow;
        applySettings();
        return this;
    }

    public NSSwipeBackHelper setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        mIsShadowAlphaGradient = isShadowAlphaGradient;
        applySettings();
        return this;
    }

    public NSSwipeBackHelper setSwipeBackThreshold(float threshold) {
        mSwipeBackThreshold = threshold;
        applySettings();
        return this;
    }

    /**
     * Kept for the caller's configuration; the whole decor content is wrapped either way.
     */
    public NSSwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        mIsNavigationBarOverlap = overlap;
        return this;
    }

    public boolean isSliding() {
        return mSwipeBackLayout != null && mSwipeBackLayout.isSliding();
    }

    /**
     * Closes the activity with its normal exit animation (Back).
     */
    public void backward() {
        mActivity.finish();
    }

    /**
     * Closes the activity after a completed swipe; the page has already slid out, so no further
     * animation runs.
     */
    public void swipeBackward() {
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }
}
