package com.obvivex.appnest.base.fragment.fragmentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvivex.appnest.base.activity.NSSupportActivity;
import com.obvivex.appnest.base.fragment.support.anim.NSFragmentAnimator;

import java.util.List;

/**
 * Does the work of an NSISupportFragment: the stack operations on the support FragmentManager,
 * visibility (onSupportVisible/onLazyInitView), enter-animation end and fragment results.
 * Every fragment started is added on top of the current one, which is hidden, and goes on the
 * back stack under its class name, so popping shows the fragment below again.
 */
public class NSSupportFragmentDelegate {
    public static final int STANDARD = 0;
    public static final int SINGLETOP = 1;
    public static final int SINGLETASK = 2;

    private static final String KEY_REQUEST_CODE = "ns_fragmentation_request_code";
    private static final String KEY_RESULT_FROM = "ns_fragmentation_result_from";

    private final NSISupportFragment mSupportF;
    private final Fragment mFragment;
    private FragmentActivity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private NSFragmentAnimator mFragmentAnimator;
    private Bundle mSaveInstanceState;
    private Bundle mNewBundle;

    private boolean mIsSupportVisible;
    private boolean mIsFirstVisible = true;
    private boolean mEnterAnimPending;
    private boolean mEnterAnimEnded;

    private int mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultData;

    public NSSupportFragmentDelegate(NSISupportFragment supportFragment) {
        this.mSupportF = supportFragment;
        this.mFragment = (Fragment) supportFragment;
    }

    //------------------------------ lifecycle ------------------------------

    public void onAttach(Activity activity) {
        mActivity = (FragmentActivity) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        mSaveInstanceState = savedInstanceState;
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (!enter || nextAnim == 0 || mEnterAnimEnded || mActivity == null) {
            return null;
        }
        mEnterAnimPending = true;
        Animation animation = AnimationUtils.loadAnimation(mActivity, nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dispatchEnterAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mSaveInstanceState = savedInstanceState;
        // Runs after the transaction that added this fragment, so an enter animation, if any,
        // has been created by then.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mEnterAnimPending) {
                    dispatchEnterAnimationEnd();
                }
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        // The FragmentManager saves the stack, hidden states and arguments (result records).
    }

    public void onResume() {
        if (!mFragment.isHidden() && mFragment.getUserVisibleHint() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    public void onPause() {
        dispatchSupportVisible(false);
    }

    public void onDestroyView() {
        mEnterAnimPending = false;
        mEnterAnimEnded = false;
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        // A fragment being removed (popped) hands its result to the one that started it.
        Bundle args = mFragment.getArguments();
        FragmentManager fm = mFragment.getFragmentManager();
        if (mFragment.isRemoving() && args != null && fm != null && args.containsKey(KEY_REQUEST_CODE)) {
            final int requestCode = args.getInt(KEY_REQUEST_CODE);
            final Fragment from = fm.getFragment(args, KEY_RESULT_FROM);
            final int resultCode = mResultCode;
            final Bundle data = mResultData;
            if (from instanceof NSISupportFragment) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((NSISupportFragment) from).onFragmentResult(requestCode, resultCode, data);
                    }
                });
            }
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (!mFragment.isResumed()) {
            return;
        }
        if (hidden) {
            dispatchSupportVisible(false);
        } else if (isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!mFragment.isResumed()) {
            return;
        }
        if (isVisibleToUser && !mFragment.isHidden() && isParentVisible()) {
            dispatchSupportVisible(true);
        } else if (!isVisibleToUser) {
            dispatchSupportVisible(false);
        }
    }

    private boolean isParentVisible() {
        Fragment parent = mFragment.getParentFragment();
        if (parent instanceof NSISupportFragment) {
            return ((NSISupportFragment) parent).isSupportVisible();
        }
        return parent == null || parent.isVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == mIsSupportVisible) {
            return;
        }
        mIsSupportVisible = visible;
        if (visible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                mSupportF.onLazyInitView(mSaveInstanceState);
            }
            mSupportF.onSupportVisible();
        } else {
            mSupportF.onSupportInvisible();
        }
        // Children shown inside this fragment follow its visibility.
        if (mFragment.getHost() == null) {
            return;
        }
        List<Fragment> children = mFragment.getChildFragmentManager().getFragments();
        for (Fragment child : children) {
            if (child instanceof NSISupportFragment && !child.isHidden() && child.getUserVisibleHint()) {
                NSSupportFragmentDelegate childDelegate = ((NSISupportFragment) child).getSupportDelegate();
                if (!visible || child.isResumed()) {
                    childDelegate.dispatchSupportVisible(visible);
                }
            }
        }
    }

    private void dispatchEnterAnimationEnd() {
        if (mEnterAnimEnded) {
            return;
        }
        mEnterAnimEnded = true;
        mSupportF.onEnterAnimationEnd(mSaveInstanceState);
    }

    //------------------------------ hooks (defaults) ------------------------------

    public void enqueueAction(Runnable action) {
        mHandler.post(action);
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    /**
     * Without an own animator a fragment uses the one of its NSSupportActivity.
     */
    public NSFragmentAnimator onCreateFragmentAnimator() {
        if (mActivity instanceof NSSupportActivity) {
            return ((NSSupportActivity) mActivity).getFragmentAnimator();
        }
        return new NSFragmentAnimator();
    }

    public NSFragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = mSupportF.onCreateFragmentAnimator();
            if (mFragmentAnimator == null) {
                mFragmentAnimator = new NSFragmentAnimator();
            }
        }
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(NSFragmentAnimator fragmentAnimator) {
        this.mFragmentAnimator = fragmentAnimator;
    }

    /**
     * Not consumed by default; the activity then pops its stack or closes.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Kept until this fragment is popped, then given to the fragment that called startForResult.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle newBundle) {
    }

    /**
     * The bundle an existing instance receives in onNewBundle when this fragment is started with
     * SINGLETOP or SINGLETASK.
     */
    public void putNewBundle(Bundle args) {
        mNewBundle = args;
    }

    public void onNewIntent(Intent intent) {
    }

    public NSExtraTransaction extraTransaction() {
        return new NSExtraTransaction() {
            private String tag;

            @Override
            public NSExtraTransaction setTag(String tag) {
                this.tag = tag;
                return this;
            }

            @Override
            public void start(NSISupportFragment toFragment) {
                if (tag != null) {
                    toFragment.setFragmentTag(tag);
                }
                NSSupportFragmentDelegate.this.start(toFragment);
            }
        };
    }

    public void hideSoftInput() {
        View view = mFragment.getView();
        if (view == null && mActivity != null) {
            view = mActivity.getWindow().getDecorView();
        }
        NSSupportHelper.hideSoftInput(view);
    }

    public void showSoftInput(View view) {
        NSSupportHelper.showSoftInput(view);
    }

    //------------------------------ stack operations ------------------------------

    public void loadRootFragment(int containerId, NSISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    /**
     * Loads the first fragment of this fragment's own (child) stack.
     */
    public void loadRootFragment(int containerId, NSISupportFragment toFragment, boolean addToBack, boolean allowAnim) {
        FragmentTransaction ft = mFragment.getChildFragmentManager().beginTransaction();
        if (allowAnim) {
            NSFragmentAnimator animator = getFragmentAnimator();
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        String name = toFragment.getClass().getName();
        ft.add(containerId, (Fragment) toFragment, name);
        if (addToBack) {
            ft.addToBackStack(name);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Loads several roots into one container of the child stack and shows only the one at
     * showPosition, as tabs.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, NSISupportFragment... toFragments) {
        FragmentTransaction ft = mFragment.getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = (Fragment) toFragments[i];
            ft.add(containerId, to, to.getClass().getName());
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows showFragment and hides every other fragment of its manager.
     */
    public void showHideFragment(NSISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(NSISupportFragment showFragment, NSISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        Fragment show = (Fragment) showFragment;
        FragmentManager fm = show.getFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hideFragment == null) {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != null && fragment != show) {
                    ft.hide(fragment);
                }
            }
        } else {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    public void start(NSISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    /**
     * Adds toFragment above this fragment in the same container and hides this one.
     * SINGLETOP: if the top is already of that class it gets onNewBundle instead; SINGLETASK: an
     * existing instance of that class is popped to and gets onNewBundle.
     */
    public void start(NSISupportFragment toFragment, int launchMode) {
        FragmentManager fm = mFragment.getFragmentManager();
        if (fm == null) {
            return;
        }
        if (launchMode == SINGLETOP || launchMode == SINGLETASK) {
            final Bundle newBundle = toFragment.getSupportDelegate().mNewBundle;
            final NSISupportFragment existing;
            if (launchMode == SINGLETOP) {
                NSISupportFragment top = NSSupportHelper.getTopFragment(fm);
                existing = top != null && top.getClass() == toFragment.getClass() ? top : null;
            } else {
                existing = NSSupportHelper.findFragment(fm, toFragment.getClass());
            }
            if (existing != null) {
                if (launchMode == SINGLETASK) {
                    popTo(existing.getClass(), false);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        existing.onNewBundle(newBundle);
                    }
                });
                return;
            }
        }
        addOnTop(fm, mFragment, toFragment);
    }

    private void addOnTop(FragmentManager fm, Fragment from, NSISupportFragment toFragment) {
        NSFragmentAnimator animator = getFragmentAnimator();
        String name = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        ft.add(from.getId(), (Fragment) toFragment, name);
        ft.hide(from);
        ft.addToBackStack(name);
        ft.commitAllowingStateLoss();
    }

    public void startForResult(NSISupportFragment toFragment, int requestCode) {
        FragmentManager fm = mFragment.getFragmentManager();
        if (fm == null) {
            return;
        }
        Fragment to = (Fragment) toFragment;
        Bundle args = to.getArguments();
        if (args == null) {
            args = new Bundle();
            to.setArguments(args);
        }
        args.putInt(KEY_REQUEST_CODE, requestCode);
        fm.putFragment(args, KEY_RESULT_FROM, mFragment);
        start(toFragment);
    }

    /**
     * Starts toFragment in place of this fragment: this one leaves the stack.
     */
    public void startWithPop(NSISupportFragment toFragment) {
        FragmentManager fm = mFragment.getFragmentManager();
        if (fm == null) {
            return;
        }
        int containerId = mFragment.getId();
        int count = fm.getBackStackEntryCount();
        if (count > 0 && mFragment.getClass().getName().equals(fm.getBackStackEntryAt(count - 1).getName())) {
            fm.popBackStackImmediate();
            NSISupportFragment top = NSSupportHelper.getTopFragment(fm);
            if (top != null) {
                addOnTop(fm, (Fragment) top, toFragment);
                return;
            }
        } else {
            fm.beginTransaction().remove(mFragment).commitNowAllowingStateLoss();
        }
        String name = toFragment.getClass().getName();
        fm.beginTransaction().add(containerId, (Fragment) toFragment, name).addToBackStack(name)
                .commitAllowingStateLoss();
    }

    public void replaceFragment(NSISupportFragment toFragment, boolean addToBack) {
        FragmentManager fm = mFragment.getFragmentManager();
        if (fm == null) {
            return;
        }
        String name = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().replace(mFragment.getId(), (Fragment) toFragment, name);
        if (addToBack) {
            ft.addToBackStack(name);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Pops the top of this fragment's stack. When only the root is left on the activity's stack,
     * the activity closes.
     */
    public void pop() {
        FragmentManager fm = mFragment.getFragmentManager();
        if (fm == null) {
            return;
        }
        popStack(fm, mActivity != null && fm == mActivity.getSupportFragmentManager());
    }

    /**
     * Pops the top of this fragment's child stack.
     */
    public void popChild() {
        popStack(mFragment.getChildFragmentManager(), false);
    }

    private void popStack(FragmentManager fm, boolean activityStack) {
        int count = fm.getBackStackEntryCount();
        if (count > 1 || (count == 1 && !activityStack)) {
            fm.popBackStack();
        } else if (activityStack) {
            mActivity.finish();
        }
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, 0);
    }

    /**
     * Pops every fragment above the newest one of targetFragmentClass, and that one too when
     * includeTargetFragment is set. The pops run the pop animations stored with each start, so
     * popAnim is not applied separately.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        doPopTo(mFragment.getFragmentManager(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popToChild(targetFragmentClass, includeTargetFragment, null);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, 0);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        doPopTo(mFragment.getChildFragmentManager(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    private void doPopTo(FragmentManager fm, Class<?> targetFragmentClass, boolean includeTargetFragment,
                         Runnable afterPopTransactionRunnable) {
        if (fm == null) {
            return;
        }
        fm.popBackStackImmediate(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        if (afterPopTransactionRunnable != null) {
            afterPopTransactionRunnable.run();
        }
    }
}
