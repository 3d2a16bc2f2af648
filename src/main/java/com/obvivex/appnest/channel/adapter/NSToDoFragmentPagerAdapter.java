package com.obvivex.appnest.channel.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.fragment.NSToDoMainViewPagerFragment;

/**
 * The two pages of the to-do list v2: 0 = unread, 1 = all. The pages are made once and
 * getItem returns the same ones, so the parent can call them at any time.
 */
public class NSToDoFragmentPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    private String[] titles;

    public NSToDoFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        fragments = new Fragment[]{NSToDoMainViewPagerFragment.newInstance(true), NSToDoMainViewPagerFragment.newInstance(false)};
        titles = new String[]{context.getString(R.string.ns_channel_todo_main_tab_unread),
                context.getString(R.string.ns_channel_todo_main_type_all)};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
