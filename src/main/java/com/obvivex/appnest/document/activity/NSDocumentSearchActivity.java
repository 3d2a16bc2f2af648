package com.obvivex.appnest.document.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.fragment.NSDocumentSearchFragment;

/**
 * Hosts the personal / shared file search (NSDocumentSearchFragment). The window bundle goes on to the fragment.
 */
@Route(path = "/document/appnest/document/docsearch/activity")
public class NSDocumentSearchActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_activity_container);

        NSDocumentSearchFragment targetFragment = new NSDocumentSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable("windowbundlekey", mNSBaseBundleInfo);
        targetFragment.setArguments(args);
        loadRootFragment(R.id.container, targetFragment);
        NSRouter.registerFragmentRouteHandler(this, targetFragment);
    }
}
