package com.obvivex.appnest.message.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Search page of the group member list: the same list, opened with the search box focused
 * (bundle NSGroupBundleInfo).
 */
@Route(path = "/message/appnest/group/members/search/fragment")
public class NSGroupMembersSearchFragment extends NSGroupMembersMainFragment {

    @Override
    public void onResume() {
        super.onResume();
        etSearch.requestFocus();
        showSoftInput(etSearch);
    }
}
