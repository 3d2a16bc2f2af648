package com.obvivex.appnest.moments.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.fragment.NSSearchWrapperFragment;

/**
 * Hosts the circle and article search (NSSearchWrapperFragment).
 */
@Route(path = "/moments/appnest/search_community_and_article/activity")
public class NSSearchWrapperActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_activity_container);

        NSSearchWrapperFragment targetFragment = NSSearchWrapperFragment.newInstance();
        loadRootFragment(R.id.container, targetFragment);
        NSRouter.registerFragmentRouteHandler(this, targetFragment);
    }
}
