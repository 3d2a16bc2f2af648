package com.obvivex.appnest.maplocation.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.maplocation.R;
import com.obvivex.appnest.maplocation.fragment.NSLocationFragment;

/**
 * Host of the location picker (NSLocationConfig.start): extras "locationrightbuttext" (the right
 * button's text) and "range" (metres around the position, -1 for the default).
 */
@Route(path = "/maplocation/appnest/location/locationfragment")
public class NSLocationActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_worktable_webview_activity_layout);
        NSLocationFragment fragment = new NSLocationFragment();
        fragment.rightButtonText = getIntent().getStringExtra("locationrightbuttext");
        fragment.range = getIntent().getDoubleExtra("range", -1d);
        loadRootFragment(R.id.ns_worktable_webview_root, fragment);
    }
}
