/*
 * Connects NSAdminTransferFragment's list and refresh-layout fields to views in an inflated
 * layout, and clears them again. The constructor looks each view up by id with
 * findRequiredViewAsType, which fails if the view is missing or of another type. unbind nulls both
 * fields and may run only once; a second call throws.
 */
package com.obvivex.appnest.moments.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

public class NSAdminTransferFragment_ViewBinding implements Unbinder {
  private NSAdminTransferFragment target;

  @UiThread
  public NSAdminTransferFragment_ViewBinding(NSAdminTransferFragment target, View source) {
    this.target = target;

    target.mUserListView = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'mUserListView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NSTwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSAdminTransferFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserListView = null;
    target.mRefreshLayout = null;
  }
}
