package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.message.R;

/**
 * Binds NSImListFragment's conversation list; the id is required in its layout.
 */
public class NSImListFragment_ViewBinding implements Unbinder {
    private NSImListFragment target;

    @UiThread
    public NSImListFragment_ViewBinding(NSImListFragment target, View source) {
        this.target = target;

        target.nsImMessagelistList = Utils.findRequiredViewAsType(source, R.id.ns_im_messagelist_list, "field 'nsImMessagelistList'", NSRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSImListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsImMessagelistList = null;
    }
}
