package com.obvivex.appnest.base.listener;

/**
 * Tab taps of NSSlidingTabLayout: a tab that was not selected, or the selected tab again.
 */
public interface NSOnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
