package com.obvivex.appnest.calendar.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvivex.appnest.calendar.fragment.NSCalendarAssistantStatusViewPagerFragment;

/**
 * The pages of the calendar assistant: 0 = the message feed. The page is made once and getItem
 * returns the same one.
 */
public class NSCalendarAssistantViewPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments = {new NSCalendarAssistantStatusViewPagerFragment()};

    public NSCalendarAssistantViewPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
