package com.obvivex.appnest.moments.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.fragment.NSMemberArticleListFragment;

/**
 * Hosts a member's article list (NSMemberArticleListFragment). The window bundle goes on to the fragment.
 */
@Route(path = "/moments/appnest/member_article_list/activity")
public class NSMemberArticleListActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_activity_container);

        NSMemberArticleListFragment targetFragment = NSMemberArticleListFragment.newInstance(mNSBaseBundleInfo);
        loadRootFragment(R.id.container, targetFragment);
        NSRouter.registerFragmentRouteHandler(this, targetFragment);
    }
}
