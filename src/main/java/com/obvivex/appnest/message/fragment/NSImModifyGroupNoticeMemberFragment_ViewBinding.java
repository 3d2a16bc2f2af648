/*
 * Connects NSImModifyGroupNoticeMemberFragment's five view fields to views in its inflated layout.
 * The fragment's ButterKnife.bind call creates this object. No click handlers are registered, so
 * unbind only nulls the fields, and calling it twice throws.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.message.R;

public class NSImModifyGroupNoticeMemberFragment_ViewBinding implements Unbinder {
  private NSImModifyGroupNoticeMemberFragment target;

  @UiThread
  public NSImModifyGroupNoticeMemberFragment_ViewBinding(
      NSImModifyGroupNoticeMemberFragment target, View source) {
    this.target = target;

    // Each required lookup throws at bind time if the id is missing or the view has a different
    // type.
    target.nsImModifyGroupNoticeMemberItemLl = Utils.findRequiredViewAsType(source, R.id.ns_im_modify_group_notice_member_item_ll, "field 'nsImModifyGroupNoticeMemberItemLl'", LinearLayout.class);
    target.nsImModifyGroupNoticeMemberItemImage = Utils.findRequiredViewAsType(source, R.id.ns_im_modify_group_notice_member_item_image, "field 'nsImModifyGroupNoticeMemberItemImage'", NSPortraitLayout.class);
    target.nsImModifyGroupNoticeMemberName = Utils.findRequiredViewAsType(source, R.id.ns_im_modify_group_notice_member_name, "field 'nsImModifyGroupNoticeMemberName'", TextView.class);
    target.nsImModifyGroupNoticeMemberTime = Utils.findRequiredViewAsType(source, R.id.ns_im_modify_group_notice_member_time, "field 'nsImModifyGroupNoticeMemberTime'", TextView.class);
    target.nsImModifyGroupNoticeContent = Utils.findRequiredViewAsType(source, R.id.ns_im_modify_group_notice_content, "field 'nsImModifyGroupNoticeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSImModifyGroupNoticeMemberFragment target = this.target;
    // Guards against a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsImModifyGroupNoticeMemberItemLl = null;
    target.nsImModifyGroupNoticeMemberItemImage = null;
    target.nsImModifyGroupNoticeMemberName = null;
    target.nsImModifyGroupNoticeMemberTime = null;
    target.nsImModifyGroupNoticeContent = null;
  }
}
