package com.obvivex.appnest.moments.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.fragment.NSAnonymousMemberFragment;

/**
 * Hosts the anonymous member page (NSAnonymousMemberFragment). The window bundle goes on to the fragment.
 */
@Route(path = "/moments/appnest/anonymous_member_home_page/activity")
public class NSAnonymousMemberActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_activity_container);

        NSAnonymousMemberFragment targetFragment = NSAnonymousMemberFragment.newInstance(mNSBaseBundleInfo);
        loadRootFragment(R.id.container, targetFragment);
        NSRouter.registerFragmentRouteHandler(this, targetFragment);
    }
}
