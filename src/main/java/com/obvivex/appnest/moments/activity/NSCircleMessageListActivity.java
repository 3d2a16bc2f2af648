package com.obvivex.appnest.moments.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.fragment.NSCircleMessageListFragment;

/**
 * Hosts the circle message list (NSCircleMessageListFragment).
 */
@Route(path = "/moments/appnest/community_message_list/activity")
public class NSCircleMessageListActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_activity_container);

        NSCircleMessageListFragment targetFragment = NSCircleMessageListFragment.newInstance();
        loadRootFragment(R.id.container, targetFragment);
        NSRouter.registerFragmentRouteHandler(this, targetFragment);
    }
}
