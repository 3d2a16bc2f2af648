package com.obvivex.appnest.base.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.obvivex.appnest.base.activity.NSSupportActivity;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.model.NSModuleInfo;

/**
 * Support activity whose page can be closed by a swipe from the left edge. It reads the data that
 * NSRouter puts into the intent ("windowbundlekey", "moduleinfo") into mNSBaseBundleInfo and
 * mModuleInfo. Subclasses that set their layout themselves after super.onCreate need not
 * implement initLayout/initView.
 */
public class NSSwipeBackActivity extends NSSupportActivity {

	@Override
	protected void initLayout() {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		if (intent.getSerializableExtra("moduleinfo") != null) {
			mModuleInfo = (NSModuleInfo) intent.getSerializableExtra("moduleinfo");
		}
		if (intent.getSerializableExtra("windowbundlekey") != null) {
			mNSBaseBundleInfo = (NSBaseBundleInfo) intent.getSerializableExtra("windowbundlekey");
		}
	}

	public void setSwipeBackEnable(boolean enable) {
		mSwipeBackHelper.setSwipeBackEnable(enable);
	}
}
