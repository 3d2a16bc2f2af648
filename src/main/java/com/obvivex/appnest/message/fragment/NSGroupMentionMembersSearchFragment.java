package com.obvivex.appnest.message.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Search page of the @-mention picker: the same picker, opened with the search box focused
 * (bundle NSGroupBundleInfo).
 */
@Route(path = "/message/appnest/group/metion/members/search/fragment")
public class NSGroupMentionMembersSearchFragment extends NSMentionGroupMembersFragment {

    @Override
    public void onResume() {
        super.onResume();
        etSearch.requestFocus();
        showSoftInput(etSearch);
    }
}
