/*
 * Hosts the password-change screen. It inflates a container layout, lets ARouter inject routed
 * fields, and loads NSModifyPwdFragment as the root fragment with the bundle info it received. It
 * uses a horizontal slide animation and closes the soft keyboard when finishing.
 */
package com.obvivex.appnest.more.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.fragment.support.anim.NSDefaultHorizontalAnimator;
import com.obvivex.appnest.base.fragment.support.anim.NSFragmentAnimator;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.fragment.NSModifyPwdFragment;

@Route(path = "/more/appnest/more/modifypwd/activity")
public class NSModifyPwdActivity extends NSSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_more_modifypwd_activity);
        ARouter.getInstance().inject(this);

        // After a recreation the fragment may already exist, so a new one is created and loaded
        // only when none is found. This keeps a second copy from being stacked into the container.
        NSModifyPwdFragment sfCompat = findFragment(NSModifyPwdFragment.class);
        if (null == sfCompat) {
            sfCompat = NSModifyPwdFragment.newInstance();
            sfCompat.setBundleInfo(mNSBaseBundleInfo);
            loadRootFragment(R.id.ns_more_modifypwd_container, sfCompat);
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the soft keyboard does not stay open once this screen
        // closes.
        NSKeyboardUtil.closeKeyboard(this);
    }

    @Override
    public NSFragmentAnimator onCreateFragmentAnimator() {
        // 设置更换切换动画效果
        return new NSDefaultHorizontalAnimator();
    }

}
