package com.obvivex.appnest.moments.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.fragment.NSAdminTransferFragment;

/**
 * Hosts the circle ownership transfer page (NSAdminTransferFragment). The window bundle goes on to the fragment.
 */
@Route(path = "/moments/appnest/administration_transfer/activity")
public class NSAdminTransferActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_activity_container);

        NSAdminTransferFragment targetFragment = NSAdminTransferFragment.newInstance(mNSBaseBundleInfo);
        loadRootFragment(R.id.container, targetFragment);
        NSRouter.registerFragmentRouteHandler(this, targetFragment);
    }
}
