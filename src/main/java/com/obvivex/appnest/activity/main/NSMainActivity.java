/*
 * Hosts the main screen: initView copies the global module list into a main fragment, restoring it
 * if one exists, and registers that fragment as route handler. While resumed, a local broadcast
 * receiver hides or shows the fragment's bottom bar on request. Resume and pause are reported to
 * the SDK. On destroy the whole process is killed when the uemenable flag is on, unless a
 * font-scale reload set appReload.
 */
package com.obvivex.appnest.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.R;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.fragment.support.anim.NSDefaultHorizontalAnimator;
import com.obvivex.appnest.base.fragment.support.anim.NSFragmentAnimator;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSModuleInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.fragment.main.NSMainFragment;

import java.util.ArrayList;

@Route(path = "/appnest/activity/main")
public class NSMainActivity extends NSSwipeBackActivity {
	public static final String TAG = NSMainActivity.class.getName();

	protected static final long WAIT_TIME = 2000L;

	ArrayList<NSModuleInfo> mModuleInfoList = new ArrayList<NSModuleInfo>();

	NSMainFragment mainFragment = null;
	protected long TOUCH_TIME = 0;

	/**
	 * Only the two bottom-bar actions do anything; since it is registered only between onResume
	 * and onPause, broadcasts sent while paused are lost.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if ("com.obvivex.appnest.bemail.hideBottomBar".equals(action)) {
					hideBottomBar();
				} else if ("com.obvivex.appnest.bemail.showBottomBar".equals(action)) {
					showBottomBar();
				}
			}
		}
	};

	@Override
	protected void initView(Bundle bundleInfo) {
		super.initView(bundleInfo);

		// Cleared on every initView so a later destroy can kill the process again until the next
		// font-scale change sets it.
		NSSDKApplication.appReload = false;
		mModuleInfoList.addAll(NSGlobalSet.getModuleInfoList());
		
		// A fragment restored with the activity is reused and not loaded again, but it still
		// receives the bundle info and module list below.
		mainFragment = findFragment(NSMainFragment.class);
		if (mainFragment == null) {
			mainFragment = NSMainFragment.newInstance();
			loadRootFragment(R.id.ns_container, mainFragment);
		}

		mainFragment.setBundleInfo(mNSBaseBundleInfo);
		mainFragment.initFragment(mModuleInfoList, mCenterTitleText);
		
		NSRouter.registerFragmentRouteHandler(this, mainFragment);
	}

	public void hideBottomBar() {
		mainFragment.hideBottomBar();
	}

	public void showBottomBar() {
		mainFragment.showBottomBar();
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.ns_activity_main);
	}

	@Override
	public void onBackPressedSupport() {
		super.onBackPressedSupport();
	}

	@Override
	public NSFragmentAnimator onCreateFragmentAnimator() {
		return new NSDefaultHorizontalAnimator();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Swipe-back is turned off again on every resume.
		super.setSwipeBackEnable(false);

		// Paired with activityPaused in onPause, so the SDK sees each resume and pause in order.
		NSSDKApplication.getInstance().activityResumed();

		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("com.obvivex.appnest.bemail.hideBottomBar");
		intentFilter.addAction("com.obvivex.appnest.bemail.showBottomBar");

		// Registered here and removed in onPause, so the receiver is never registered twice.
		LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();

		LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);

		NSSDKApplication.getInstance().activityPaused();
	}

	@Override
	protected void protectApp() {
		super.protectApp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Example: with uemenable true and no font change, closing this screen ends the process;
		// after a font-scale change closed it, appReload is true and the process survives.
		if (!NSSDKApplication.appReload && NSSDKApplication.uemenable) {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
}
