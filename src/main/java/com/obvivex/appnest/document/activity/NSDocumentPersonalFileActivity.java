package com.obvivex.appnest.document.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.fragment.NSDocumentPersonalFileFragment;

/**
 * Hosts the personal files of one folder (NSDocumentPersonalFileFragment). The window bundle goes on to the fragment.
 */
@Route(path = "/document/appnest/document/personalfile/activity")
public class NSDocumentPersonalFileActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_activity_container);

        NSDocumentPersonalFileFragment targetFragment = new NSDocumentPersonalFileFragment();
        Bundle args = new Bundle();
        args.putSerializable("windowbundlekey", mNSBaseBundleInfo);
        targetFragment.setArguments(args);
        loadRootFragment(R.id.container, targetFragment);
        NSRouter.registerFragmentRouteHandler(this, targetFragment);
    }
}
