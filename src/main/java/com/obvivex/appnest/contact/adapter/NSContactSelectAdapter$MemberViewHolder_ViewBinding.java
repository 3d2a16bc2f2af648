/*
 * Binds the three views of a member row (option icon, portrait layout and name text) to the
 * holder's fields, and clears them on unbind. Each lookup throws if the id is absent or the view
 * has another type. This object holds the holder only until unbind, and a second unbind throws.
 */
package com.obvivex.appnest.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.contact.R;

public class NSContactSelectAdapter$MemberViewHolder_ViewBinding implements Unbinder {
    private NSContactSelectAdapter.MemberViewHolder target;

    @UiThread
    public NSContactSelectAdapter$MemberViewHolder_ViewBinding(NSContactSelectAdapter.MemberViewHolder target, View source) {
        this.target = target;

        target.mIvOption = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'mIvOption'", ImageView.class);
        target.mPortraitLayout = Utils.findRequiredViewAsType(source, R.id.portrait_layout, "field 'mPortraitLayout'", NSPortraitLayout.class);
        target.mTvStaff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'mTvStaff'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSContactSelectAdapter.MemberViewHolder target = this.target;
        // A null target means an earlier unbind already cleared the bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvOption = null;
        target.mPortraitLayout = null;
        target.mTvStaff = null;
    }
}
