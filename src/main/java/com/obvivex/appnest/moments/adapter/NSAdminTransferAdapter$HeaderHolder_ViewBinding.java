package com.obvivex.appnest.moments.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.moments.R;

public class NSAdminTransferAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private NSAdminTransferAdapter.HeaderHolder target;

  @UiThread
  public NSAdminTransferAdapter$HeaderHolder_ViewBinding(final NSAdminTransferAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.mClearImage = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mClearImage'", ImageView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'mSearchEditText'", NSSearchEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSAdminTransferAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearImage = null;
    target.mSearchEditText = null;
  }
}
