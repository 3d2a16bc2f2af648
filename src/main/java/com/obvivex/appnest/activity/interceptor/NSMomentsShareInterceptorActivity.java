/*
 * Receives a moments share sent from another app and hosts the fragment that handles it. onCreate
 * finishes at once when there is no intent or when NSShareUtil reports the share as coming from
 * this app; multiple-item sends are not refused here. Otherwise it sets app status 2, registers
 * the four module observers, marks the session as started from another app, and loads or restores
 * the share fragment as root and route handler. Later intents are forwarded to that fragment, and
 * the spinner is hidden on stop.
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
import com.obvivex.appnest.fragment.interceptor.NSMomentsShareInterceptorFragment;
import com.obvivex.appnest.message.application.NSIMApplication;
import com.obvivex.appnest.worktable.application.NSAppModuleApplication;

public class NSMomentsShareInterceptorActivity extends NSSwipeBackActivity {

	@BindView(R.id.progress_bar) ProgressBar mProgressBar;

	private NSMomentsShareInterceptorFragment momentsShareInterceptorFragment;

	@Override
	protected void onCreate(Bundle bundleInfo) {
		Intent intent = getIntent();
		// super.onCreate must run before finish on each early exit, because Android requires it
		// from every onCreate.
		if (intent == null) {
			super.onCreate(bundleInfo);
			finish();
			return;
		}

		// Unlike the contact-share check, this one lets multiple-item sends through to the
		// fragment.
		if (NSShareUtil.checkShareFromAppnest(intent)) {
			Toast.makeText(this, getString(R.string.error_not_support_this_type), Toast.LENGTH_SHORT).show();

			super.onCreate(bundleInfo);
			finish();
			return;
		}

		NSAppStatusTracker.getInstance().setAppStatus(2);

		super.onCreate(bundleInfo);
		
		setContentView(R.layout.ns_activity_moments_share_interceptor);

		ButterKnife.bind(this);

		setSwipeBackEnable(false);

		// This static flag is never reset in this class, so it stays true after the activity
		// finishes.
		NSLoginFragmentInteractor.sFromThirdPartyApp = true;
		mProgressBar.setVisibility(View.VISIBLE);
		initModule();
		momentsShareInterceptorFragment = findFragment(NSMomentsShareInterceptorFragment.class); // 恢复Activity后当前页面的对象
		
		// A fragment restored with the activity keeps its state; only a new one is built from the
		// intent and given mModuleInfo.
		if (momentsShareInterceptorFragment == null) {
			momentsShareInterceptorFragment =  NSMomentsShareInterceptorFragment.newInstance(getIntent());
			momentsShareInterceptorFragment.mModuleInfo = mModuleInfo;
		}
		

		loadRootFragment(R.id.container, momentsShareInterceptorFragment);
		NSRouter.registerFragmentRouteHandler(this, momentsShareInterceptorFragment);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each new share intent goes to the fragment kept from onCreate.
		momentsShareInterceptorFragment.onNewIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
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
