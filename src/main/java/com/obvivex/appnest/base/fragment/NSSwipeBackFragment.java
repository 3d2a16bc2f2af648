package com.obvivex.appnest.base.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.obvivex.appnest.base.fragment.fragmentation.NSISupportFragment;
import com.obvivex.appnest.base.view.swipebacklayout.NSSwipeBackLayout;

/**
 * Support fragment whose page can be swiped away from the left edge, which pops it. While it
 * slides, the page below is shown, shifted left by the parallax offset.
 */
public class NSSwipeBackFragment extends NSSupportFragment {
    private float mParallaxOffset = 0.33f;

    /**
     * Wraps the fragment's view; return the result from onCreateView.
     */
    protected View attachToSwipeBack(View view) {
        final NSSwipeBackLayout layout = new NSSwipeBackLayout(view.getContext());
        layout.setContentView(view);
        layout.setSwipeListener(new NSSwipeBackLayout.SwipeListener() {
            @Override
            public boolean canSwipe() {
                // The root of a stack has nothing below it to go back to.
                return getPreFragment() != null;
            }

            @Override
            public void onSlide(float slideOffset) {
                View preView = getPreView();
                if (preView != null) {
                    preView.setVisibility(View.VISIBLE);
                    preView.setTranslationX(-layout.getWidth() * mParallaxOffset * (1 - slideOffset));
                }
            }

            @Override
            public void onCancel() {
                View preView = getPreView();
                if (preView != null) {
                    preView.setTranslationX(0);
                    preView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onExecuted() {
                View preView = getPreView();
                if (preView != null) {
                    preView.setTranslationX(0);
                }
                onDragFinished();
                pop();
            }
        });
        return layout;
    }

    private View getPreView() {
        NSISupportFragment pre = getPreFragment();
        return pre == null ? null : ((Fragment) pre).getView();
    }

    /**
     * How far the page below is shifted while this one slides, as a share of the width.
     */
    public void setParallaxOffset(float offset) {
        mParallaxOffset = offset;
    }
}
