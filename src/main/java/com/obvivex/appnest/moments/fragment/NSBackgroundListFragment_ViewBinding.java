/*
 * Assigns the fragment's RecyclerView field from the given root view at construction and clears it
 * again in unbind, so the target is held only between those two calls. findRequiredViewAsType
 * fails if background_list is absent or is not a RecyclerView, and calling unbind twice throws
 * IllegalStateException.
 */
package com.obvivex.appnest.moments.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.moments.R;

public class NSBackgroundListFragment_ViewBinding implements Unbinder {
  private NSBackgroundListFragment target;

  @UiThread
  public NSBackgroundListFragment_ViewBinding(NSBackgroundListFragment target, View source) {
    this.target = target;

    target.mBackgroundListView = Utils.findRequiredViewAsType(source, R.id.background_list, "field 'mBackgroundListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSBackgroundListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundListView = null;
  }
}
