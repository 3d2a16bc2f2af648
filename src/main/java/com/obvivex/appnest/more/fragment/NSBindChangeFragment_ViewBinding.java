/*
 * Generated ButterKnife binding for NSBindChangeFragment. The constructor looks up the phone
 * TextView and the change button in the inflated view and routes debounced clicks to
 * onViewClicked. unbind reverses both, so the fragment holds no views afterwards.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSBindChangeFragment_ViewBinding implements Unbinder {
    private NSBindChangeFragment target;

    private View view2131230L;

    @UiThread
    public NSBindChangeFragment_ViewBinding(final NSBindChangeFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if an id is absent from the layout, so the layout must
        // contain both ids.
        target.nsMoreBindChangeFragmentPhoneValue = Utils.findRequiredViewAsType(source, R.id.ns_more_bind_change_fragment_phone_value, "field 'nsMoreBindChangeFragmentPhoneValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ns_more_bind_change_fragment_change, "method 'onViewClicked'");
        view2131230L = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so one tap opens
        // one dialog.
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
        NSBindChangeFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsMoreBindChangeFragmentPhoneValue = null;

        view2131230L.setOnClickListener(null);
        view2131230L = null;
    }
}
