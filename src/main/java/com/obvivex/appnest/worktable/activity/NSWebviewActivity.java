package com.obvivex.appnest.worktable.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.fragment.NSWebviewFragment;

/**
 * Host activity of an H5 page: NSWebviewFragment with the NSWebviewBundle (or module info) the
 * activity was opened with. Fragments the page opens are started in this activity.
 */
@Route(path = "/worktable/appnest/worktable/webview/activity")
public class NSWebviewActivity extends NSSwipeBackActivity {

    private NSWebviewFragment nsWebviewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_worktable_webview_activity_layout);
        nsWebviewFragment = findFragment(NSWebviewFragment.class);
        if (nsWebviewFragment == null) {
            nsWebviewFragment = new NSWebviewFragment();
            nsWebviewFragment.mNSBaseBundleInfo = mNSBaseBundleInfo;
            nsWebviewFragment.mModuleInfo = mModuleInfo;
            loadRootFragment(R.id.ns_worktable_webview_root, nsWebviewFragment);
        }
        NSRouter.registerFragmentRouteHandler(this, nsWebviewFragment);
    }
}
