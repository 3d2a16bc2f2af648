/*
 * Connects a department row holder's three fields to views found by id under the given root view,
 * and later releases them. The constructor must run first. It fills the name text, the staff-count
 * text and the arrow icon. unbind nulls the same fields and may run only once.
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

public class NSContactDisplayAdapter$DepartmentViewHolder_ViewBinding implements Unbinder {
  private NSContactDisplayAdapter.DepartmentViewHolder target;

  @UiThread
  public NSContactDisplayAdapter$DepartmentViewHolder_ViewBinding(
      NSContactDisplayAdapter.DepartmentViewHolder target, View source) {
    this.target = target;

    target.mTvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'mTvDepartmentName'", TextView.class);
    target.mTvDepartmentStaffSize = Utils.findRequiredViewAsType(source, R.id.tv_department_staff_size, "field 'mTvDepartmentStaffSize'", TextView.class);
    target.mNextIcon = Utils.findRequiredViewAsType(source, R.id.next_icon, "field 'mNextIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSContactDisplayAdapter.DepartmentViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDepartmentName = null;
    target.mTvDepartmentStaffSize = null;
    target.mNextIcon = null;
  }
}
