package com.obvivex.appnest.base.view.recyclerview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvivex.appnest.sdk.R;

/**
 * Last row of an NSRefreshRecyclerView with load-more on: shows loading, no more data, or nothing.
 */
public class NSLoadingFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;

    private ProgressBar mProgressBar;
    private TextView mTextView;
    private int mState = STATE_NORMAL;

    public NSLoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mProgressBar = new ProgressBar(context);
        mProgressBar.setLayoutParams(new LayoutParams(height / 2, height / 2));
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setPadding(height / 4, 0, 0, 0);
        addView(mProgressBar);
        addView(mTextView);
        setState(STATE_NORMAL);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_LOADING:
                setVisibility(VISIBLE);
                mProgressBar.setVisibility(VISIBLE);
                mTextView.setText(R.string.ns_refresh_footer_loading);
                break;
            case STATE_NO_MORE:
                setVisibility(VISIBLE);
                mProgressBar.setVisibility(GONE);
                mTextView.setText(R.string.ns_refresh_footer_no_more);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }
}
