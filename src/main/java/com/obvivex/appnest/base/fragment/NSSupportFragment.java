/*
 * Fragment base that forwards its lifecycle callbacks and navigation requests to one
 * NSSupportFragmentDelegate created with the fragment, so stack operations such as start, pop and
 * popTo all run through that shared object. In onCreate it also tags itself with its class name
 * and restores module info and bundle info from its arguments. Visibility changes are reported to
 * NSUAAManager as page start and end events when the page has a name.
 */
package com.obvivex.appnest.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.fragmentation.NSExtraTransaction;
import com.obvivex.appnest.base.fragment.fragmentation.NSISupportFragment;
import com.obvivex.appnest.base.fragment.fragmentation.NSSupportFragmentDelegate;
import com.obvivex.appnest.base.fragment.fragmentation.NSSupportHelper;
import com.obvivex.appnest.base.fragment.support.anim.NSFragmentAnimator;
import com.obvivex.appnest.base.model.NSModuleInfo;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;
import com.obvivex.appnest.uaa.NSUAAManager;

public class NSSupportFragment extends NSBaseFragment implements NSISupportFragment {
    /**
     * Built with this fragment at construction, before onAttach, so the delegate exists for every
     * callback below.
     */
    final NSSupportFragmentDelegate mDelegate = new NSSupportFragmentDelegate(this);

    @Override
    public NSSupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public NSExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the context to Activity, so attaching to a host whose context is not an Activity
        // throws ClassCastException.
        mDelegate.onAttach((Activity) context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
        // The tag is the fully qualified class name, so two instances of the same class share one
        // tag.
        setFragmentTag(this.getClass().getName());
        Bundle bundle = getArguments();
        // Each key is read and cast only when the arguments exist and hold a non-null value;
        // otherwise the inherited field keeps its previous value. A value of another type under
        // the key would throw ClassCastException.
        if (bundle != null && bundle.getSerializable("moduleinfo") != null) {
            this.mModuleInfo = (NSModuleInfo) bundle.getSerializable("moduleinfo");
        }
        if (bundle != null && bundle.getSerializable("windowbundlekey") != null) {
            this.mNSBaseBundleInfo = (NSBaseBundleInfo) bundle.getSerializable("windowbundlekey");
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The animation choice is left entirely to the delegate, which receives the raw transit,
        // enter and nextAnim values.
        return mDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate adds its own state to outState after the base fragment has saved.
        mDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause reach the delegate after the base fragment has handled them.
        mDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        // Teardown order is reversed: here and in onDestroy the delegate runs before super, while
        // the other callbacks reach the delegate after super.
        mDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // getHost() is null while the fragment is detached, and the delegate is skipped then; the
        // page tracking below still runs.
        if (getHost() != null) {
            mDelegate.onHiddenChanged(hidden);
        }

        // Fragments without a page name send no tracking. With a name, hiding ends the page by id,
        // and showing starts it again with both id and name.
        if (NSStringUtils.isNotEmpty(this.getPageName())) {
            if (hidden) {
                NSUAAManager.getInstance(getContext()).onPageEnd(getPageId());
            } else {
                NSUAAManager.getInstance(getContext()).onPageStart(getPageId(), getPageName());
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the fragment is attached, for example by a pager
        // adapter, so the delegate is only told once a host exists.
        if (getHost() != null) {
            mDelegate.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void enqueueAction(Runnable action) {
        mDelegate.enqueueAction(action);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        mDelegate.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        mDelegate.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        mDelegate.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        mDelegate.onSupportInvisible();
    }

    /**
     * Marked final so subclasses cannot replace the delegate's visibility answer.
     */
    @Override
    public final boolean isSupportVisible() {
        return mDelegate.isSupportVisible();
    }

    @Override
    public NSFragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public NSFragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(NSFragmentAnimator fragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public void onBackPressed() {
        // Closes the window through the inherited closeWindow rather than the delegate;
        // onBackPressedSupport below is the delegate-driven path.
        closeWindow();
    }

    @Override
    public boolean onBackPressedSupport() {
        return mDelegate.onBackPressedSupport();
    }

    @Override
    public void setFragmentTag(String tag) {
        // Stored in the inherited mTag, which onCreate first sets to the class name.
        this.mTag = tag;
    }

    @Override
    public String getFragmentTag() {
        return mTag;
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mDelegate.setFragmentResult(resultCode, bundle);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        mDelegate.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewBundle(Bundle newBundle) {
        mDelegate.onNewBundle(newBundle);
    }

    @Override
    public void putNewBundle(Bundle args) {
        mDelegate.putNewBundle(args);
    }

    @Override
    public void onNewIntent(Intent intent) {
        mDelegate.onNewIntent(intent);
    }

    protected void hideSoftInput() {
        mDelegate.hideSoftInput();
    }

    public void showSoftInput(View view) {
        mDelegate.showSoftInput(view);
    }

    public void loadRootFragment(int containerId, NSISupportFragment toFragment) {
        // The two-argument form leaves the back-stack and animation choices to the delegate's
        // defaults.
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    /**
     * @param containerId       容器id
     * @param toFragment        目标Fragment
     * @param addToBack         是否加入返回堆栈
     * @param allowAnim         是否允许动画
     */
    public void loadRootFragment(int containerId, NSISupportFragment toFragment, boolean addToBack, boolean allowAnim) {
        mDelegate.loadRootFragment(containerId, toFragment, addToBack, allowAnim);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, NSISupportFragment... toFragments) {
        mDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    public void showHideFragment(NSISupportFragment showFragment) {
        mDelegate.showHideFragment(showFragment);
    }

    public void showHideFragment(NSISupportFragment showFragment, NSISupportFragment hideFragment) {
        mDelegate.showHideFragment(showFragment, hideFragment);
    }

    public void start(NSISupportFragment toFragment) {
        mDelegate.start(toFragment);
    }


    public void start(NSISupportFragment toFragment, int launchMode) {
        mDelegate.start(toFragment, launchMode);
    }

    public void startForResult(NSISupportFragment toFragment, int requestCode) {
        mDelegate.startForResult(toFragment, requestCode);
    }

    public void startWithPop(NSISupportFragment toFragment) {
        mDelegate.startWithPop(toFragment);
    }


    public void replaceFragment(NSISupportFragment toFragment, boolean addToBack) {
        mDelegate.replaceFragment(toFragment, addToBack);
    }

    public void pop() {
        mDelegate.pop();
    }

    public void popChild() {
        mDelegate.popChild();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // includeTargetFragment is passed on unchanged; the longer overloads add a runnable to run
        // after the pop transaction and a pop animation.
        mDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // Takes the same arguments as popTo and forwards them to the delegate's popToChild.
        mDelegate.popToChild(targetFragmentClass, includeTargetFragment);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        mDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        mDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    /**
     * 得到位于栈顶Fragment
     */
    public NSISupportFragment getTopChildFragment() {
        // Looks in the child fragment manager, unlike getTopFragment, which looks in the manager
        // this fragment belongs to.
        return NSSupportHelper.getTopFragment(getChildFragmentManager());
    }


    public NSISupportFragment getTopFragment() {
        return NSSupportHelper.getTopFragment(getFragmentManager());
    }

    /**
     * 获取栈内的fragment对象
     */
    public NSISupportFragment getPreFragment() {
        // Resolved by NSSupportHelper from this fragment alone, without naming a manager.
        return NSSupportHelper.getPreFragment(this);
    }

    public <T extends NSISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches the manager holding this fragment; findChildFragment does the same in the child
        // manager.
        return NSSupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    public <T extends NSISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return NSSupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    /**
     * Empty hook; subclasses that answer a reply override it.
     */
    public void sendReplyInfo(String instanceId, boolean isSuccess, String errorInfo, boolean isJump, String info) {

    }
}
