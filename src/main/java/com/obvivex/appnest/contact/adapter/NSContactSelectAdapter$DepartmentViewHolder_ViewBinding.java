/*
 * Binds the five views of a department row to the holder's fields, and clears them again on
 * unbind. The constructor looks each view up by id in the source view and casts it to the field's
 * type. ButterKnife's Utils throws if a required view is absent or of another type, and the error
 * names the field from the description string. A holder can be unbound once: unbind nulls target,
 * so a second call throws.
 */
package com.obvivex.appnest.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.contact.R;

public class NSContactSelectAdapter$DepartmentViewHolder_ViewBinding implements Unbinder {
    private NSContactSelectAdapter.DepartmentViewHolder target;

    @UiThread
    public NSContactSelectAdapter$DepartmentViewHolder_ViewBinding(NSContactSelectAdapter.DepartmentViewHolder target, View source) {
        this.target = target;

        target.mIvOption = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'mIvOption'", ImageView.class);
        target.mOptionLayout = Utils.findRequiredViewAsType(source, R.id.option_layout, "field 'mOptionLayout'", LinearLayout.class);
        target.mTvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'mTvDepartmentName'", TextView.class);
        target.mTvDepartmentStaffSize = Utils.findRequiredViewAsType(source, R.id.tv_department_staff_size, "field 'mTvDepartmentStaffSize'", TextView.class);
        target.mNextIcon = Utils.findRequiredViewAsType(source, R.id.next_icon, "field 'mNextIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSContactSelectAdapter.DepartmentViewHolder target = this.target;
        // A null target means unbind already ran, so a double unbind fails loudly here instead of
        // touching the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvOption = null;
        target.mOptionLayout = null;
        target.mTvDepartmentName = null;
        target.mTvDepartmentStaffSize = null;
        target.mNextIcon = null;
    }
}
