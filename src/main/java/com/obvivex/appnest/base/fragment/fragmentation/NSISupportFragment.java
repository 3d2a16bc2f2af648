package com.obvivex.appnest.base.fragment.fragmentation;

import android.content.Intent;
import android.os.Bundle;

import com.obvivex.appnest.base.fragment.support.anim.NSFragmentAnimator;

/**
 * A fragment that lives on the stack kept by NSSupportFragmentDelegate.
 */
public interface NSISupportFragment {

    NSSupportFragmentDelegate getSupportDelegate();

    NSExtraTransaction extraTransaction();

    void enqueueAction(Runnable action);

    void onEnterAnimationEnd(Bundle savedInstanceState);

    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    NSFragmentAnimator onCreateFragmentAnimator();

    NSFragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(NSFragmentAnimator fragmentAnimator);

    void onBackPressed();

    boolean onBackPressedSupport();

    void setFragmentTag(String tag);

    String getFragmentTag();

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onNewBundle(Bundle newBundle);

    void putNewBundle(Bundle args);

    void onNewIntent(Intent intent);
}
