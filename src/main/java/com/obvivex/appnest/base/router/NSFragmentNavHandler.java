package com.obvivex.appnest.base.router;

import com.obvivex.appnest.base.activity.NSSupportActivity;
import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.fragment.fragmentation.NSISupportFragment;
import com.obvivex.appnest.base.fragment.fragmentation.NSSupportHelper;

/**
 * Pushes routed fragments onto the stack of one activity. The fragment registered with it is the
 * root of that stack; new fragments go on top of whatever fragment is on top now.
 */
class NSFragmentNavHandler {
    private final NSSupportActivity mActivity;
    private final NSSupportFragment mFragment;

    NSFragmentNavHandler(NSSupportActivity activity, NSSupportFragment fragment) {
        this.mActivity = activity;
        this.mFragment = fragment;
    }

    /**
     * @return false when the activity is gone (the handler then removes itself), true once the
     * fragment is started; _SELF replaces the top fragment.
     */
    boolean handleNavToFragment(NSSupportFragment fragment, NSRouter.OpenTarget openTarget) {
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            NSRouter.unregisterFragmentRouteHandler(this);
            return false;
        }
        NSISupportFragment top = NSSupportHelper.getTopFragment(mActivity.getSupportFragmentManager());
        if (top == null) {
            top = mFragment;
        }
        if (openTarget == NSRouter.OpenTarget._SELF) {
            top.getSupportDelegate().startWithPop(fragment);
        } else {
            top.getSupportDelegate().start(fragment);
        }
        return true;
    }
}
