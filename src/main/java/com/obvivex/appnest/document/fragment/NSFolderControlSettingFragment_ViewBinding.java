/*
 * Connects NSFolderControlSettingFragment to its layout. The constructor looks up each bound view
 * by id, checks its type, stores it in the fragment's field and attaches the row click for
 * onNsImGroupChatSettingAllRlClicked. unbind undoes all of this by clearing the fields and the
 * listener, and it may run only once per binding.
 */
package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.bean.NSGridView;

public class NSFolderControlSettingFragment_ViewBinding implements Unbinder {
  private NSFolderControlSettingFragment target;

  private View allRlView;

  @UiThread
  public NSFolderControlSettingFragment_ViewBinding(final NSFolderControlSettingFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.nsImGroupChatSettingAllValue = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_all_value, "field 'nsImGroupChatSettingAllValue'", TextView.class);
    target.nsImGroupChatSettingBlockstatusDes = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_blockstatus_des, "field 'nsImGroupChatSettingBlockstatusDes'", TextView.class);
    target.nsToggleUpload = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_top_toggle, "field 'nsToggleUpload'", ToggleButton.class);
    target.nsToggleDownload = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_blockstatus_toggle, "field 'nsToggleDownload'", ToggleButton.class);
    target.nsImGroupChatSettingBlockstatusRl = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_blockstatus_rl, "field 'nsImGroupChatSettingBlockstatusRl'", RelativeLayout.class);
    target.nsImGroupChatSettingGrid = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_grid, "field 'nsImGroupChatSettingGrid'", NSGridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_all_rl, "method 'onNsImGroupChatSettingAllRlClicked'");
    allRlView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs, so a fast
    // double tap opens the members screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsImGroupChatSettingAllRlClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSFolderControlSettingFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsImGroupChatSettingAllValue = null;
    target.nsImGroupChatSettingBlockstatusDes = null;
    target.nsToggleUpload = null;
    target.nsToggleDownload = null;
    target.nsImGroupChatSettingBlockstatusRl = null;
    target.nsImGroupChatSettingGrid = null;

    // The row view is kept only so that its listener, which holds the fragment, can be removed
    // here.
    allRlView.setOnClickListener(null);
    allRlView = null;
  }
}
