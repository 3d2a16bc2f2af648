/*
 * Binds the delete fragment's RecyclerView field to the view with id rv_contact_delete inside the
 * given root, and clears the field again on unbind. ButterKnife's findRequiredViewAsType throws if
 * that view is missing or is not a RecyclerView. Because the target is nulled on the first unbind,
 * a second unbind throws IllegalStateException.
 */
package com.obvivex.appnest.contact.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.contact.R;

public class NSContactDeleteFragment_ViewBinding implements Unbinder {
  private NSContactDeleteFragment target;

  @UiThread
  public NSContactDeleteFragment_ViewBinding(NSContactDeleteFragment target, View source) {
    this.target = target;

    target.mContactDeleteRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contact_delete, "field 'mContactDeleteRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSContactDeleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactDeleteRecyclerView = null;
  }
}
