package com.obvivex.appnest.base.listener;

/**
 * Told which tab of an NSSlidingTabLayout was selected.
 */
public interface NSTabSelectedListener {
    void onPageSelected(int position);
}
