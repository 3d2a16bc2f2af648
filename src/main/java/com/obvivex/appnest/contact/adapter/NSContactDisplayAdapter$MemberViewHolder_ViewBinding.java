/*
 * Connects a member row holder's portrait layout and name text to views found under the given root
 * view. The constructor fills both fields, and unbind nulls them and drops the holder once.
 */
package com.obvivex.appnest.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.contact.R;

public class NSContactDisplayAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private NSContactDisplayAdapter.MemberViewHolder target;

  @UiThread
  public NSContactDisplayAdapter$MemberViewHolder_ViewBinding(
      NSContactDisplayAdapter.MemberViewHolder target, View source) {
    this.target = target;

    // Both lookups fail if their id is missing under source, so the member layout must contain the
    // portrait and the name view.
    target.mPortraitLayout = Utils.findRequiredViewAsType(source, R.id.portrait_layout, "field 'mPortraitLayout'", NSPortraitLayout.class);
    target.mTvStaff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'mTvStaff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the method clear the field first and still null the holder's
    // views afterwards.
    NSContactDisplayAdapter.MemberViewHolder target = this.target;
    // Calling unbind twice throws here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPortraitLayout = null;
    target.mTvStaff = null;
  }
}
