package com.obvivex.appnest.activity.interceptor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.R;

/**
 * Binds NSContactShareInterceptorActivity's progress bar (required in its layout).
 */
public class NSContactShareInterceptorActivity_ViewBinding implements Unbinder {
    private NSContactShareInterceptorActivity target;

    @UiThread
    public NSContactShareInterceptorActivity_ViewBinding(NSContactShareInterceptorActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSContactShareInterceptorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
    }
}
