/*
 * Binds the title and recycler fields of NSPersonEnumFragment by view id, and unbind sets both
 * back to null.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.more.R;

public class NSPersonEnumFragment_ViewBinding implements Unbinder {
  private NSPersonEnumFragment target;

  @UiThread
  public NSPersonEnumFragment_ViewBinding(NSPersonEnumFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with this field description if the view is absent or of another
    // type.
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsMorePersonSettingEnumRecy = Utils.findRequiredViewAsType(source, R.id.ns_more_person_setting_enum_recy, "field 'nsMorePersonSettingEnumRecy'", NSRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSPersonEnumFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsMorePersonSettingEnumRecy = null;
  }
}
