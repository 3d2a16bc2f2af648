/*
 * Connects the fragment's two view fields to the inflated layout and clears them again on unbind.
 * The constructor looks up each view by id and assigns it to the target. unbind sets both fields
 * to null and drops the target, so a second unbind throws.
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

public class NSCircleMessageListFragment_ViewBinding implements Unbinder {
  private NSCircleMessageListFragment target;

  @UiThread
  public NSCircleMessageListFragment_ViewBinding(NSCircleMessageListFragment target, View source) {
    this.target = target;

    // The description string names the field, so a missing view or a view of the wrong type can be
    // traced to it.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh_layout, "field 'mRefreshLayout'", NSTwinklingRefreshLayout.class);
    target.mMessageListView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'mMessageListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSCircleMessageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mMessageListView = null;
  }
}
