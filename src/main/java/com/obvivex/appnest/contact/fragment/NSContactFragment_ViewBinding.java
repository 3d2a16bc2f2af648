/*
 * Binds NSContactFragment's RecyclerView field to the rv_contact_display view found in the given
 * root view, and clears that field again in unbind. The constructor runs from ButterKnife.bind in
 * the fragment's initView; calling unbind a second time throws IllegalStateException.
 */
package com.obvivex.appnest.contact.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.contact.R;

public class NSContactFragment_ViewBinding implements Unbinder {
  private NSContactFragment target;

  @UiThread
  public NSContactFragment_ViewBinding(NSContactFragment target, View source) {
    this.target = target;

    target.mContactDisplayRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contact_display, "field 'mContactDisplayRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactDisplayRecyclerView = null;
  }
}
