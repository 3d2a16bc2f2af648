/*
 * Hosts the contact selection screen, which loads one of two routed fragments into the container
 * depending on the bundle info. With the forward-to-conversation flag set it shows the session
 * selection fragment; otherwise it shows the contact selection fragment. Either way the same
 * bundle info is passed on, and the activity registers itself as the fragment's route handler.
 */
package com.obvivex.appnest.contact.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.contact.R;

/**
 * 通用的联系人Activity
 *
 */
@Route(path = "/contact/appnest/contact/contact_select/activity")
public class NSContactSelectActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_contact_activity_contact_select);

        NSSupportFragment targetFragment;
        // The cast throws ClassCastException if the base bundle info is some other type; a null
        // value falls through to the contact select fragment.
        NSContactSelectBundleInfo contactSelectBundleInfo = (NSContactSelectBundleInfo) mNSBaseBundleInfo;
        if (null != contactSelectBundleInfo && contactSelectBundleInfo.isForwardToConversation()) {
            // 转发到会话
            targetFragment = NSRouter.createFragment("/message/appnest/session/select/fragment", mNSBaseBundleInfo);
        } else {
            targetFragment = NSRouter.createFragment("/contact/appnest/contact/contact_select/fragment", mNSBaseBundleInfo);
        }

        loadRootFragment(R.id.container, targetFragment);
        // Registration happens after the fragment is loaded, so it refers to the fragment actually
        // shown.
        NSRouter.registerFragmentRouteHandler(this, targetFragment);

    }

    /**
     * Only delegates to the superclass, so back handling stays as the base activity defines it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
