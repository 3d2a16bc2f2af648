package com.obvivex.appnest.contact.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.fragment.NSMemberInfoFragment;

/**
 * 成员详情Activity: hosts the member card for the NSContactMemberBundleInfo it was opened with.
 */
@Route(path = "/contact/appnest/contact/member_info/activity")
public class NSMemberInfoActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_contact_activity_contact_select);

        NSMemberInfoFragment targetFragment = NSMemberInfoFragment.newInstance(mNSBaseBundleInfo);
        loadRootFragment(R.id.container, targetFragment);
        NSRouter.registerFragmentRouteHandler(this, targetFragment);
    }
}
