package com.obvivex.appnest.refreshlayout.Footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obvivex.appnest.refreshlayout.utils.NSDensityUtil;

/**
 * Bottom view of NSTwinklingRefreshLayout: a progress circle that grows with the pull-up and spins
 * while more is loading.
 */
public class NSLoadingView extends FrameLayout {

    private ProgressBar mProgressBar;

    public NSLoadingView(Context context) {
        this(context, null);
    }

    public NSLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = NSDensityUtil.dp2px(context, 30);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(size, size, Gravity.CENTER));
        reset();
    }

    /**
     * fraction: pulled distance / distance that loads more.
     */
    public void onPullingUp(float fraction) {
        float scale = Math.min(1f, fraction);
        mProgressBar.setVisibility(VISIBLE);
        mProgressBar.setScaleX(scale);
        mProgressBar.setScaleY(scale);
        mProgressBar.setAlpha(scale);
    }

    public void startAnim() {
        mProgressBar.setVisibility(VISIBLE);
        mProgressBar.setScaleX(1f);
        mProgressBar.setScaleY(1f);
        mProgressBar.setAlpha(1f);
    }

    public void reset() {
        mProgressBar.setVisibility(INVISIBLE);
    }
}
