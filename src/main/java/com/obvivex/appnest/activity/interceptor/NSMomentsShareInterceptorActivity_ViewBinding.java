package com.obvivex.appnest.activity.interceptor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.R;

/**
 * Binds NSMomentsShareInterceptorActivity's progress bar (required in its layout).
 */
public class NSMomentsShareInterceptorActivity_ViewBinding implements Unbinder {
    private NSMomentsShareInterceptorActivity target;

    @UiThread
    public NSMomentsShareInterceptorActivity_ViewBinding(NSMomentsShareInterceptorActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSMomentsShareInterceptorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
    }
}
