/*
 * Wires the name, staff-size and delete views of a department row into DepartmentViewHolder's
 * fields, and nulls them again on unbind so the holder no longer references the views.
 */
package com.obvivex.appnest.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.contact.R;

public class NSContactDeleteAdapter$DepartmentViewHolder_ViewBinding implements Unbinder {
  private NSContactDeleteAdapter.DepartmentViewHolder target;

  @UiThread
  public NSContactDeleteAdapter$DepartmentViewHolder_ViewBinding(NSContactDeleteAdapter.DepartmentViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view has a
    // different class; the quoted field name is used in that error message.
    target.mTvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'mTvDepartmentName'", TextView.class);
    target.mTvDepartmentStaffSize = Utils.findRequiredViewAsType(source, R.id.tv_department_staff_size, "field 'mTvDepartmentStaffSize'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSContactDeleteAdapter.DepartmentViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding gives up its reference to the holder
    // even if a later step fails.
    this.target = null;

    target.mTvDepartmentName = null;
    target.mTvDepartmentStaffSize = null;
    target.mIvDelete = null;
  }
}
