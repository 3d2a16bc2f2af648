package com.obvivex.appnest.message.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.fragment.NSSecretchatImListFragment;

/**
 * 机密会话列表Activity: hosts the secret conversation list.
 */
@Route(path = "/message/appnest/secretchat/imlist/activity")
public class NSSecretchatImListActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_im_activity_container);

        NSSecretchatImListFragment targetFragment = NSSecretchatImListFragment.newInstance();
        loadRootFragment(R.id.container, targetFragment);
        NSRouter.registerFragmentRouteHandler(this, targetFragment);
    }
}
