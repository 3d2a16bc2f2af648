package com.obvivex.appnest.message.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Search page of the owner-transfer / admin list: the same list, opened with the search box
 * focused (bundle NSGroupBundleInfo).
 */
@Route(path = "/message/appnest/group/changeadmin/search/fragment")
public class NSGroupChangeAdminSearchFragment extends NSGroupChangeAdminMainFragment {

    @Override
    public void onResume() {
        super.onResume();
        nsImChatFileMainFragmentEditSearch.requestFocus();
        showSoftInput(nsImChatFileMainFragmentEditSearch);
    }
}
