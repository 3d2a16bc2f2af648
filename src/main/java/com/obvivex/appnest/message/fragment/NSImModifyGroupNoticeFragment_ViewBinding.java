/*
 * Connects NSImModifyGroupNoticeFragment's fields to views in its inflated layout and routes
 * clicks on the right-hand title text to onConfirmClicked. The fragment's ButterKnife.bind call
 * creates this object, and the fragment's unbind call undoes it. unbind nulls every bound field
 * and removes the click listener, and a second unbind throws.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.message.R;

public class NSImModifyGroupNoticeFragment_ViewBinding implements Unbinder {
  private NSImModifyGroupNoticeFragment target;

  /**
   * Holds the confirm view so unbind can detach its listener.
   */
  private View view2131428383;

  @UiThread
  public NSImModifyGroupNoticeFragment_ViewBinding(final NSImModifyGroupNoticeFragment target,
      View source) {
    this.target = target;

    View view;
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    // findRequiredView throws when the id is absent from the layout, so a missing confirm view
    // fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.ns_sdk_righttitle, "field 'nsSdkRighttitle' and method 'onConfirmClicked'");
    target.nsSdkRighttitle = Utils.castView(view, R.id.ns_sdk_righttitle, "field 'nsSdkRighttitle'", TextView.class);
    view2131428383 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, which keeps rapid
    // taps from sending duplicate notice requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    target.nsImModifyGroupNoticeValue = Utils.findRequiredViewAsType(source, R.id.ns_im_modify_group_notice_value, "field 'nsImModifyGroupNoticeValue'", EditText.class);
    target.nsImModifyGroupNoticeTitleValue = Utils.findRequiredViewAsType(source, R.id.ns_im_modify_group_notice_title_value, "field 'nsImModifyGroupNoticeTitleValue'", EditText.class);
    target.nsImModifyGroupNoticeContentMaxValue = Utils.findRequiredViewAsType(source, R.id.ns_im_modify_group_max, "field 'nsImModifyGroupNoticeContentMaxValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSImModifyGroupNoticeFragment target = this.target;
    // Guards against unbinding twice, which would otherwise dereference already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsSdkRighttitle = null;
    target.nsImModifyGroupNoticeValue = null;
    target.nsImModifyGroupNoticeTitleValue = null;
    target.nsImModifyGroupNoticeContentMaxValue = null;

    // Removing the listener stops the view from keeping the fragment reachable after teardown.
    view2131428383.setOnClickListener(null);
    view2131428383 = null;
  }
}
