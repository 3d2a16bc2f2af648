package com.obvivex.appnest.pwd.pattern.set;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.pwd.R;

/**
 * Hosts NSSetPatternFragment, opened through the route path above.
 */
@Route(path = "/pwd/set_pattern/activity")
public class NSSetPatternActivity extends NSSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_pwd_activity_container);

        NSSetPatternFragment fragment = findFragment(NSSetPatternFragment.class);
        if (fragment == null) {
            fragment = NSSetPatternFragment.newInstance();
            loadRootFragment(R.id.ns_pwd_container, fragment);
        }
    }
}
