/*
 * Connects NSSelectCircleFragment's circle list field to the circle_list view and fails when that
 * view is missing or is not a RecyclerView. unbind clears the field again, and a second unbind
 * throws.
 */
package com.obvivex.appnest.moments.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.moments.R;

public class NSSelectCircleFragment_ViewBinding implements Unbinder {
  private NSSelectCircleFragment target;

  @UiThread
  public NSSelectCircleFragment_ViewBinding(NSSelectCircleFragment target, View source) {
    this.target = target;

    target.mCircleListView = Utils.findRequiredViewAsType(source, R.id.circle_list, "field 'mCircleListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSSelectCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleListView = null;
  }
}
