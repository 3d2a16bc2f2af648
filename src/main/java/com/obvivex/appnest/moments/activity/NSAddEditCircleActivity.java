package com.obvivex.appnest.moments.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.fragment.NSAddEditCircleFragment;

/**
 * Hosts the create/edit circle page (NSAddEditCircleFragment). The window bundle goes on to the fragment.
 */
@Route(path = "/moments/appnest/add_edit_community/activity")
public class NSAddEditCircleActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_activity_container);

        NSAddEditCircleFragment targetFragment = NSAddEditCircleFragment.newInstance(mNSBaseBundleInfo);
        loadRootFragment(R.id.container, targetFragment);
        NSRouter.registerFragmentRouteHandler(this, targetFragment);
    }
}
