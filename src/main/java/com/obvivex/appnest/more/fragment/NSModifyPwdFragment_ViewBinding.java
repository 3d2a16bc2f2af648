/*
 * Finds the top bar title TextView and the three password EditTexts (old, new and confirmation) in
 * the inflated view and assigns them to an NSModifyPwdFragment. The fragment gets this object from
 * ButterKnife.bind in initView and calls unbind() in onDestroyView. No click listeners are
 * attached here; the fragment's save and back actions come through its base-class button
 * callbacks.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSModifyPwdFragment_ViewBinding implements Unbinder {
  private NSModifyPwdFragment target;

  @UiThread
  public NSModifyPwdFragment_ViewBinding(NSModifyPwdFragment target, View source) {
    this.target = target;

    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsMoreModifypwdOld = Utils.findRequiredViewAsType(source, R.id.ns_more_modifypwd_old_value, "field 'nsMoreModifypwdOld'", EditText.class);
    target.nsMoreModifypwdNew = Utils.findRequiredViewAsType(source, R.id.ns_more_modifypwd_new_value, "field 'nsMoreModifypwdNew'", EditText.class);
    target.nsMoreModifypwdNewConfirm = Utils.findRequiredViewAsType(source, R.id.ns_more_modifypwd_new_confirm_value, "field 'nsMoreModifypwdNewConfirm'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSModifyPwdFragment target = this.target;
    // Clearing target first makes a second unbind() throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsMoreModifypwdOld = null;
    target.nsMoreModifypwdNew = null;
    target.nsMoreModifypwdNewConfirm = null;
  }
}
