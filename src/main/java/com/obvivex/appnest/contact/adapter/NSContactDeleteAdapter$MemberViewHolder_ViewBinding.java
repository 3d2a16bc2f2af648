/*
 * Wires the portrait, staff-name and delete views of a member row into MemberViewHolder's fields,
 * and nulls them again on unbind so the holder stops referencing the views.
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

public class NSContactDeleteAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private NSContactDeleteAdapter.MemberViewHolder target;

  @UiThread
  public NSContactDeleteAdapter$MemberViewHolder_ViewBinding(NSContactDeleteAdapter.MemberViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated row or its view is not of the
    // requested class, naming the field in the message.
    target.mPortraitLayout = Utils.findRequiredViewAsType(source, R.id.portrait_layout, "field 'mPortraitLayout'", NSPortraitLayout.class);
    target.mTvStaff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'mTvStaff'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSContactDeleteAdapter.MemberViewHolder target = this.target;
    // Calling unbind twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPortraitLayout = null;
    target.mTvStaff = null;
    target.mIvDelete = null;
  }
}
