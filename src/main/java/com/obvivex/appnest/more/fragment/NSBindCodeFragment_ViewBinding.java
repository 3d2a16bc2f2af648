/*
 * Generated ButterKnife binding for NSBindCodeFragment. It fills the code EditText and resend
 * label fields from the inflated view and sends debounced label taps to onViewClicked. unbind sets
 * both fields to null and detaches the listener.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSBindCodeFragment_ViewBinding implements Unbinder {
    private NSBindCodeFragment target;

    private View view2131230G;

    @UiThread
    public NSBindCodeFragment_ViewBinding(final NSBindCodeFragment target, View source) {
        this.target = target;

        View view;
        target.nsMoreBindCodeEdit = Utils.findRequiredViewAsType(source, R.id.ns_more_bind_code_edit, "field 'nsMoreBindCodeEdit'", EditText.class);
        // One lookup serves both the field and the click method; castView throws if the view is
        // not a TextView.
        view = Utils.findRequiredView(source, R.id.ns_more_bind_code_tip, "field 'nsMoreBindCodeTip' and method 'onViewClicked'");
        target.nsMoreBindCodeTip = Utils.castView(view, R.id.ns_more_bind_code_tip, "field 'nsMoreBindCodeTip'", TextView.class);
        view2131230G = view;
        // Debouncing collapses rapid taps, so one tap sends one code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NSBindCodeFragment target = this.target;
        // A second unbind throws, because the first one cleared target; NSBindCodeFragment calls
        // unbind once, from onDestroyView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsMoreBindCodeEdit = null;
        target.nsMoreBindCodeTip = null;

        view2131230G.setOnClickListener(null);
        view2131230G = null;
    }
}
