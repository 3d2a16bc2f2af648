/*
 * Connects NSSelectMemberFragment's member list field to the member_list view in the inflated
 * layout and clears it again on unbind.
 */
package com.obvivex.appnest.contact.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.contact.R;

public class NSSelectMemberFragment_ViewBinding implements Unbinder {
  private NSSelectMemberFragment target;

  @UiThread
  public NSSelectMemberFragment_ViewBinding(NSSelectMemberFragment target, View source) {
    this.target = target;

    // Throws if member_list is absent or is not a RecyclerView; the quoted text names the field in
    // that error.
    target.mMemberListView = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'mMemberListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSSelectMemberFragment target = this.target;
    // unbind may run only once; the second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemberListView = null;
  }
}
