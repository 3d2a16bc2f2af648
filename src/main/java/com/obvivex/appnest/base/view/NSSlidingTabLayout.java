package com.obvivex.appnest.base.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivex.appnest.base.listener.NSOnTabSelectListener;
import com.obvivex.appnest.base.listener.NSTabSelectedListener;

/**
 * Row of equal tabs over a ViewPager, titled by the pager adapter's page titles; the selected
 * tab is drawn in the accent colour. A tap selects the page; a tap on the selected tab is
 * reported as a reselect. One tab can show a small down arrow (a menu behind it).
 */
public class NSSlidingTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final String ICO = " \u25BE";

    private ViewPager mViewPager;
    private NSOnTabSelectListener mListener;
    private String[] mTitles = new String[0];
    private int mIcoPosition = -1;
    private NSTabSelectedListener mTabSelectedListener;

    public NSSlidingTabLayout(Context context) {
        this(context, null);
    }

    public NSSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        int count = viewPager.getAdapter().getCount();
        mTitles = new String[count];
        for (int i = 0; i < count; i++) {
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            mTitles[i] = title == null ? "" : title.toString();
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
                if (mTabSelectedListener != null) {
                    mTabSelectedListener.onPageSelected(position);
                }
            }
        });
        removeAllViews();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setTextSize(15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateTabs();
    }

    /**
     * Like setViewPager(ViewPager), with these tab titles instead of the adapter's page titles.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        setViewPager(viewPager);
        mTitles = titles.clone();
        updateTabs();
    }

    /**
     * true (the default): tabs share the width equally; false: each tab is as wide as its title.
     */
    public void setTabSpaceEqual(boolean equal) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(equal ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Told of every page change, whether by a tap or a swipe.
     */
    public void setNSTabSelectedListener(NSTabSelectedListener listener) {
        mTabSelectedListener = listener;
    }

    public void setOnTabSelectListener(NSOnTabSelectListener listener) {
        mListener = listener;
    }

    public void setTabTitle(int position, String title) {
        mTitles[position] = title;
        updateTabs();
    }

    /**
     * Shows or hides the down arrow after the title of the tab at position.
     */
    public void showTabIco(boolean show, int position) {
        mIcoPosition = show ? position : -1;
        updateTabs();
    }

    private void updateTabs() {
        int current = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setText(i == mIcoPosition ? mTitles[i] + ICO : mTitles[i]);
            tab.setTextColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
