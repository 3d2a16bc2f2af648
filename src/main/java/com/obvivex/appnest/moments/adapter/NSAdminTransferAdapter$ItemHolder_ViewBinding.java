package com.obvivex.appnest.moments.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.moments.R;

public class NSAdminTransferAdapter$ItemHolder_ViewBinding implements Unbinder {
  private NSAdminTransferAdapter.ItemHolder target;

  @UiThread
  public NSAdminTransferAdapter$ItemHolder_ViewBinding(final NSAdminTransferAdapter.ItemHolder target, View source) {
    this.target = target;

    target.mPortraitLayout = Utils.findRequiredViewAsType(source, R.id.portrait_layout, "field 'mPortraitLayout'", NSPortraitLayout.class);
    target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameText'", TextView.class);
    target.mCircleOwnerFlag = Utils.findRequiredViewAsType(source, R.id.tv_circle_owner_tag, "field 'mCircleOwnerFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSAdminTransferAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPortraitLayout = null;
    target.mUserNameText = null;
    target.mCircleOwnerFlag = null;
  }
}
