/*
 * Hosts the QR-code login screen. On creation it sets a layout and creates one NSScanFragment. It
 * passes the activity's bundle info to that fragment and loads it into the root container, so the
 * fragment does all the request and confirm work.
 */
package com.obvivex.appnest.scan;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.R;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;

/**
 * 扫码登录界面宿主activity
 */
@Route(path = "/appnest/fragment/scan")
public class NSScanActivity extends NSSwipeBackActivity {

    NSScanFragment nsScanFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_worktable_webview_activity_layout);
        nsScanFragment = new NSScanFragment();
        // The fragment reads this field in initData when its view is built, to get the scanned
        // link. If it is left null, url stays null.
        nsScanFragment.mNSBaseBundleInfo = this.mNSBaseBundleInfo;
        loadRootFragment(R.id.ns_worktable_webview_root, nsScanFragment);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
