package com.obvivex.appnest.activity.login;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.R;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.fragment.login.NSLoginFragment;

/**
 * Routed login screen. It hosts the login fragment and handles the fragment routes opened from
 * it, such as the server settings.
 */
@Route(path = "/appnest/activity/login")
public class NSLoginActivity extends NSSwipeBackActivity {

	private NSLoginFragment loginFragment;

	@Override
	protected void initLayout() {
		setContentView(R.layout.ns_activity_container);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setSwipeBackEnable(false);

		loginFragment = findFragment(NSLoginFragment.class);
		if (loginFragment == null) {
			loginFragment = NSLoginFragment.newInstance();
			loadRootFragment(R.id.container, loginFragment);
		}
		NSRouter.registerFragmentRouteHandler(this, loginFragment);
	}
}
