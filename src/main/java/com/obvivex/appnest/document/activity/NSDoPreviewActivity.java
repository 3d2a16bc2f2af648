package com.obvivex.appnest.document.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.fragment.NSDoPreviewFragment;

/**
 * Hosts the document preview (NSDoPreviewFragment). The window bundle goes on to the fragment.
 */
@Route(path = "/document/appnest/document/preview/activity")
public class NSDoPreviewActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_activity_container);

        NSDoPreviewFragment targetFragment = new NSDoPreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("windowbundlekey", mNSBaseBundleInfo);
        targetFragment.setArguments(args);
        loadRootFragment(R.id.container, targetFragment);
        NSRouter.registerFragmentRouteHandler(this, targetFragment);
    }
}
