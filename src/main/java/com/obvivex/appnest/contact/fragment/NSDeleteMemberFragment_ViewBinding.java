/*
 * Wires NSDeleteMemberFragment to its layout. The constructor stores the RecyclerView in the
 * fragment's field and routes clicks on the right title view to onDeleteTextClicked through a
 * debouncing listener. It keeps that view so unbind can detach the listener. unbind clears the
 * field and the listener, and a second call throws because target is already null.
 */
package com.obvivex.appnest.contact.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.contact.R;

public class NSDeleteMemberFragment_ViewBinding implements Unbinder {
  private NSDeleteMemberFragment target;

  private View view2131427571;

  @UiThread
  public NSDeleteMemberFragment_ViewBinding(final NSDeleteMemberFragment target, View source) {
    this.target = target;

    View view;
    target.mDeleteMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.delete_members, "field 'mDeleteMemberRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ns_sdk_righttitle, "method 'onDeleteTextClicked'");
    view2131427571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteTextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDeleteMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteMemberRecyclerView = null;

    // Detaching the listener drops its captured reference to the fragment.
    view2131427571.setOnClickListener(null);
    view2131427571 = null;
  }
}
