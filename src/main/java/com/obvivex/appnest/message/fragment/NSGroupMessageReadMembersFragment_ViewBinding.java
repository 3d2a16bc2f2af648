/*
 * Fills the fragment's three view fields with views found by id under the given root view, and
 * sets them back to null on unbind.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSlidingTabLayout;
import com.obvivex.appnest.message.R;

public class NSGroupMessageReadMembersFragment_ViewBinding implements Unbinder {
  private NSGroupMessageReadMembersFragment target;

  @UiThread
  public NSGroupMessageReadMembersFragment_ViewBinding(NSGroupMessageReadMembersFragment target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the view is absent or not of the
    // expected type.
    target.nsSdkTopbarLayoutRight = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_layout_right, "field 'nsSdkTopbarLayoutRight'", RelativeLayout.class);
    target.nsImLayoutTabLayout = Utils.findRequiredViewAsType(source, R.id.ns_im_layout_tab_layout, "field 'nsImLayoutTabLayout'", NSSlidingTabLayout.class);
    target.nsImGroupMeaageReadMembersMainFragmentPage = Utils.findRequiredViewAsType(source, R.id.ns_im_group_meaage_read_members_main_fragment_page, "field 'nsImGroupMeaageReadMembersMainFragmentPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSGroupMessageReadMembersFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws; the fragment calls
    // unbind from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarLayoutRight = null;
    target.nsImLayoutTabLayout = null;
    target.nsImGroupMeaageReadMembersMainFragmentPage = null;
  }
}
