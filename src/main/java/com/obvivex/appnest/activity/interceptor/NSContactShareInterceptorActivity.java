/*
 * Receives a contact share sent from another app and hosts the fragment that handles it. onCreate
 * finishes at once when there is no intent, when NSShareUtil reports the share as coming from this
 * app, or when it is a multiple-item send. Otherwise it sets app status 2, registers the four
 * module observers, marks the session as started from another app, and loads the share fragment as
 * root and route handler. Later share intents go to that same fragment.
 */
package com.obvivex.appnest.activity.interceptor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvivex.appnest.R;
import com.obvivex.appnest.base.application.NSAppStatusTracker;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.mvp.interactor.NSLoginFragmentInteractor;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSShareUtil;
import com.obvivex.appnest.bemail.application.NSBmailApplication;
import com.obvivex.appnest.fragment.interceptor.NSContactShareInterceptorFragment;
import com.obvivex.appnest.message.application.NSIMApplication;
import com.obvivex.appnest.worktable.application.NSAppModuleApplication;

public class NSContactShareInterceptorActivity extends NSSwipeBackActivity {
	@BindView(R.id.progress_bar) ProgressBar mProgressBar;

	private NSContactShareInterceptorFragment contactShareInterceptorFragment;

	@Override
	protected void onCreate(Bundle bundleInfo) {
		Intent intent = getIntent();
		// super.onCreate still runs on each early exit before finish, because Android requires it
		// from every onCreate.
		if (intent == null) {
			super.onCreate(bundleInfo);
			finish();
			return;
		}


		// Multiple-item sends are refused here as well as shares from this app, so the fragment
		// only ever gets a single-item share from outside.
		if (NSShareUtil.checkShareFromAppnest(intent)||NSShareUtil.isSendMultipleAction(intent)) {
			Toast.makeText(this, getString(R.string.error_not_support_this_type), Toast.LENGTH_SHORT).show();

			super.onCreate(bundleInfo);
			finish();
			return;
		}
		// Only accepted shares reach this point, and the status is set before super.onCreate runs.
		NSAppStatusTracker.getInstance().setAppStatus(2);

		super.onCreate(bundleInfo);
		
		setContentView(R.layout.ns_activity_contact_share_interceptor);

		ButterKnife.bind(this);

		setSwipeBackEnable(false);

		// This static flag is never reset in this class, so it stays true after the activity
		// finishes.
		NSLoginFragmentInteractor.sFromThirdPartyApp = true;
		mProgressBar.setVisibility(View.VISIBLE);
		initModule();
		contactShareInterceptorFragment = findFragment(NSContactShareInterceptorFragment.class); // 恢复Activity后当前页面的对象
		
		// Only a fresh start builds the fragment from the intent and gives it mModuleInfo; a
		// restored fragment is reused as it is.
		if (contactShareInterceptorFragment == null) {
			contactShareInterceptorFragment =  NSContactShareInterceptorFragment.newInstance(getIntent());
			contactShareInterceptorFragment.mModuleInfo = mModuleInfo;
		}
		

		loadRootFragment(R.id.container, contactShareInterceptorFragment);
		NSRouter.registerFragmentRouteHandler(this, contactShareInterceptorFragment);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The fragment kept from onCreate handles each new share, so a reused instance does not
		// show the old share.
		contactShareInterceptorFragment.onNewIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The spinner shown in onCreate is hidden once the activity is no longer visible.
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Runs on every accepted share, before the fragment is found or built.
	 */
	private void initModule(){
		// 注册SDK模块管理
        NSSDKApplication.getInstance().registerObserver();
    	// 注册IM模块管理
        NSIMApplication.getInstance().registerObserver();
    	// 注册工作台模块管理
        NSAppModuleApplication.getInstance().registerObserver();
    	// 注册Bemail模块管理
        NSBmailApplication.getInstance().registerObserver();
	}

}
