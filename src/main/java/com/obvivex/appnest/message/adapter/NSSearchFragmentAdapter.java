package com.obvivex.appnest.message.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.fragment.NSSearchAllFragment;
import com.obvivex.appnest.message.fragment.NSSearchContactsFragment;
import com.obvivex.appnest.message.fragment.NSSearchDepartmentFragment;
import com.obvivex.appnest.message.fragment.NSSearchFeatureFragment;
import com.obvivex.appnest.message.fragment.NSSearchGroupChatFragment;
import com.obvivex.appnest.message.fragment.NSSearchMessagesFragment;

/**
 * Tabs of the global search: All, Contacts, Departments, Group chats, Messages, Features; only the
 * first three when the IM ability is 0. getItem returns the same fragment instances every time
 * (the search page keeps them to push results).
 */
public class NSSearchFragmentAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private final String[] titles;

    public NSSearchFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        boolean disabledIm = NSGlobalSet.getLoginInfo().getAbilitylist() != null && NSGlobalSet.getLoginInfo().getAbilitylist().getImability() == 0;
        int count = disabledIm ? 3 : 6;
        Fragment[] all = new Fragment[]{new NSSearchAllFragment(), new NSSearchContactsFragment(), new NSSearchDepartmentFragment(),
                new NSSearchGroupChatFragment(), new NSSearchMessagesFragment(), new NSSearchFeatureFragment()};
        int[] titleRes = new int[]{R.string.ns_im_search_tab_all, R.string.ns_im_search_tab_contacts, R.string.ns_im_search_tab_departments,
                R.string.ns_im_search_tab_groups, R.string.ns_im_search_tab_messages, R.string.ns_im_search_tab_features};
        fragments = new Fragment[count];
        titles = new String[count];
        for (int i = 0; i < count; i++) {
            fragments[i] = all[i];
            titles[i] = context.getString(titleRes[i]);
        }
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
