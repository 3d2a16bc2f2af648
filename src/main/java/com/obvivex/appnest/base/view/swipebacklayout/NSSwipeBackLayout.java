package com.obvivex.appnest.base.view.swipebacklayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame around one content view that can be dragged to the right. Released past the threshold
 * (or flung right) it slides out and reports executed; otherwise it slides back and reports a
 * cancel.
 */
public class NSSwipeBackLayout extends FrameLayout {

    public interface SwipeListener {
        boolean canSwipe();

        void onSlide(float slideOffset);

        void onCancel();

        void onExecuted();
    }

    private final ViewDragHelper mDragHelper;
    private View mContentView;
    private SwipeListener mListener;
    private boolean mEnable = true;
    private boolean mOnlyTrackingLeftEdge = true;
    private float mThreshold = 0.3f;
    private Drawable mShadow;
    private boolean mShowShadow = true;
    private boolean mShadowAlphaGradient = true;
    private int mContentLeft;
    private boolean mExecuted;

    public NSSwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        setWillNotDraw(false);
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSwipeListener(SwipeListener listener) {
        mListener = listener;
    }

    public void setSwipeBackEnable(boolean enable) {
        mEnable = enable;
    }

    public void setOnlyTrackingLeftEdge(boolean onlyTrackingLeftEdge) {
        mOnlyTrackingLeftEdge = onlyTrackingLeftEdge;
    }

    public void setThreshold(float threshold) {
        mThreshold = threshold;
    }

    public void setShadow(Drawable shadow) {
        mShadow = shadow;
    }

    public void setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
    }

    public void setShadowAlphaGradient(boolean shadowAlphaGradient) {
        mShadowAlphaGradient = shadowAlphaGradient;
    }

    public boolean isSliding() {
        return mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
    }

    private boolean canSwipe() {
        return mEnable && mContentView != null && (mListener == null || mListener.canSwipe());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mShowShadow && mShadow != null && mContentLeft > 0) {
            int width = mShadow.getIntrinsicWidth() > 0 ? mShadow.getIntrinsicWidth() : 20;
            mShadow.setBounds(mContentLeft - width, child.getTop(), mContentLeft, child.getBottom());
            if (mShadowAlphaGradient) {
                mShadow.setAlpha((int) (255 * (1 - (float) mContentLeft / getWidth())));
            }
            mShadow.draw(canvas);
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child != mContentView) {
                return false;
            }
            return !mOnlyTrackingLeftEdge || mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (mContentView != null) {
                mDragHelper.captureChildView(mContentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            invalidate();
            if (mListener != null && getWidth() > 0) {
                mListener.onSlide((float) left / getWidth());
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            boolean execute = xvel > 0 && (xvel > mDragHelper.getMinVelocity() * 4)
                    || (width > 0 && (float) releasedChild.getLeft() / width > mThreshold);
            mDragHelper.settleCapturedViewAt(execute ? width : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE || mListener == null) {
                return;
            }
            if (mContentLeft >= getWidth() && getWidth() > 0) {
                if (!mExecuted) {
                    mExecuted = true;
                    mListener.onExecuted();
                }
            } else if (mContentLeft == 0) {
                mListener.onCancel();
            }
        }
    }
}
