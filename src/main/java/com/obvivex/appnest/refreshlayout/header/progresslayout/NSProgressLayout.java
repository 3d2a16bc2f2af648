package com.obvivex.appnest.refreshlayout.header.progresslayout;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obvivex.appnest.refreshlayout.utils.NSDensityUtil;

/**
 * Header view of NSTwinklingRefreshLayout: a progress circle in the scheme colour that grows with
 * the pull-down and spins while refreshing.
 */
public class NSProgressLayout extends FrameLayout {

    private ProgressBar mProgressBar;

    public NSProgressLayout(Context context) {
        this(context, null);
    }

    public NSProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = NSDensityUtil.dp2px(context, 30);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(size, size, Gravity.CENTER));
        reset();
    }

    /**
     * The first colour tints the progress circle.
     */
    public void setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            mProgressBar.getIndeterminateDrawable().setColorFilter(colors[0], PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * fraction: pulled distance / distance that refreshes.
     */
    public void onPullingDown(float fraction) {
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
