/*
 * Binds the three TextViews of NSNoNetTipFragment by id on construction and sets them back to null
 * on unbind.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.message.R;

public class NSNoNetTipFragment_ViewBinding implements Unbinder {
    private NSNoNetTipFragment target;

    @UiThread
    public NSNoNetTipFragment_ViewBinding(NSNoNetTipFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException with the quoted field name when the id is
        // missing or the view is not a TextView.
        target.nsImTextOne = Utils.findRequiredViewAsType(source, R.id.ns_im_text_one, "field 'nsImTextOne'", TextView.class);
        target.nsImTextTwo = Utils.findRequiredViewAsType(source, R.id.ns_im_text_two, "field 'nsImTextTwo'", TextView.class);
        target.nsImTextThr = Utils.findRequiredViewAsType(source, R.id.ns_im_text_thr, "field 'nsImTextThr'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSNoNetTipFragment target = this.target;
        // The first call cleared target, so any later call throws here before touching the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsImTextOne = null;
        target.nsImTextTwo = null;
        target.nsImTextThr = null;
    }
}
