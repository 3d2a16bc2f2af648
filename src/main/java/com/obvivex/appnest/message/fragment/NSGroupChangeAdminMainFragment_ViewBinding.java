/*
 * Wires NSGroupChangeAdminMainFragment's title, search field and recycler fields to views found by
 * id in the inflated layout, and clears them again. ButterKnife.bind in the fragment builds this
 * object and returns it as the fragment's Unbinder.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.message.R;

public class NSGroupChangeAdminMainFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which nulls it to detect a repeated call.
   */
  private NSGroupChangeAdminMainFragment target;

  @UiThread
  public NSGroupChangeAdminMainFragment_ViewBinding(NSGroupChangeAdminMainFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has a different
    // type, so layout changes surface at bind time.
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsImChatFileMainFragmentEditSearch = Utils.findRequiredViewAsType(source, R.id.ns_im_group_change_admin_main_fragment_edit_search, "field 'nsImChatFileMainFragmentEditSearch'", NSSearchEditText.class);
    target.nsImChatFileMainFragmentRecy = Utils.findRequiredViewAsType(source, R.id.ns_im_group_change_admin_main_fragment_recy, "field 'nsImChatFileMainFragmentRecy'", NSRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSGroupChangeAdminMainFragment target = this.target;
    // Calling unbind twice throws, which is why the fragment unbinds once in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three bound fields are cleared; the adapter, lists and placeholder views stay set.
    target.nsSdkTopbarCentertitle = null;
    target.nsImChatFileMainFragmentEditSearch = null;
    target.nsImChatFileMainFragmentRecy = null;
  }
}
