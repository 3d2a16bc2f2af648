package com.obvivex.appnest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.R;
import com.obvivex.appnest.base.application.NSAppStatusTracker;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSLoadingImgInfo;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.bemail.application.NSBmailApplication;
import com.obvivex.appnest.fragment.NSWelcomeFragment;
import com.obvivex.appnest.message.application.NSIMApplication;
import com.obvivex.appnest.worktable.application.NSAppModuleApplication;

/**
 * Launcher screen. It shows the splash image and hosts the welcome fragment, which decides
 * between the stored session and the login page.
 */
@Route(path = "/appnest/activity/welcome")
public class NSWelcomeActivityNew extends NSSwipeBackActivity {

	/** Set when the splash image is tapped; the main fragment then opens loadingImageUrl once. */
	public static boolean canOpenLoadingImageUrl = false;
	public static String loadingImageUrl;

	private NSWelcomeFragment welcomeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A normal start: the base activity restarts the app while the status is still -1.
		NSAppStatusTracker.getInstance().setAppStatus(2);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.ns_activity_container);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setSwipeBackEnable(false);
		initModule();

		FrameLayout container = findViewById(R.id.container);
		loadSplashScreen(container);
		NSLoadingImgInfo loadingImg = getTargetLoadingImg();
		loadingImageUrl = loadingImg == null ? null : loadingImg.getImgUrl();
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				canOpenLoadingImageUrl = loadingImageUrl != null;
			}
		});

		welcomeFragment = findFragment(NSWelcomeFragment.class);
		if (welcomeFragment == null) {
			welcomeFragment = NSWelcomeFragment.newInstance(null);
			loadRootFragment(R.id.container, welcomeFragment);
		}
		NSRouter.registerFragmentRouteHandler(this, welcomeFragment);
	}

	/**
	 * Request code 0 with RESULT_OK is the VPN consent of NSWelcomeFragment.userVpnlogin, given
	 * now or before: the welcome flow goes on.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			welcomeFragment.welcome();
		}
	}

	private void initModule() {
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
