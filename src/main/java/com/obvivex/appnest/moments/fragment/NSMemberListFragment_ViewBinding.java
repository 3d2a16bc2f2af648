/*
 * Fills NSMemberListFragment's list and refresh-layout fields from the inflated view, and clears
 * them again in unbind.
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

public class NSMemberListFragment_ViewBinding implements Unbinder {
  private NSMemberListFragment target;

  @UiThread
  public NSMemberListFragment_ViewBinding(NSMemberListFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes this throw, naming the field in the message.
    target.mUserListView = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'mUserListView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NSTwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSMemberListFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserListView = null;
    target.mRefreshLayout = null;
  }
}
