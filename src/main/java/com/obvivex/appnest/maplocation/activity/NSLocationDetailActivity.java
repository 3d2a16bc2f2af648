package com.obvivex.appnest.maplocation.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.maplocation.R;
import com.obvivex.appnest.maplocation.fragment.NSLocationDetailFragment;

/**
 * Host of a shared place's map page: extras "lat", "lng" (bd09ll), "addressname" and "address".
 */
@Route(path = "/maplocation/appnest/location/detail/fragment")
public class NSLocationDetailActivity extends NSSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_worktable_webview_activity_layout);
        NSLocationDetailFragment fragment = NSLocationDetailFragment.newInstance();
        fragment.lat = getIntent().getDoubleExtra("lat", 0d);
        fragment.lng = getIntent().getDoubleExtra("lng", 0d);
        fragment.localName = getIntent().getStringExtra("addressname");
        fragment.address = getIntent().getStringExtra("address");
        loadRootFragment(R.id.ns_worktable_webview_root, fragment);
    }
}
