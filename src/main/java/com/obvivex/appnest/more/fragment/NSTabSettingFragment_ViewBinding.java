/*
 * Connects NSTabSettingFragment's title and list fields and its default text click to the views of
 * a given layout, and undoes this on unbind. Each lookup throws when the required view is missing,
 * and a second unbind throws as well.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.more.R;

public class NSTabSettingFragment_ViewBinding implements Unbinder {
  private NSTabSettingFragment target;

  /**
   * The only clickable view is kept so that unbind can detach its listener.
   */
  private View view2131427964;

  @UiThread
  public NSTabSettingFragment_ViewBinding(final NSTabSettingFragment target, View source) {
    this.target = target;

    View view;
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsMoreTabSettingRecy = Utils.findRequiredViewAsType(source, R.id.ns_more_tab_setting_recy, "field 'nsMoreTabSettingRecy'", NSRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ns_more_tab_setting_default_text, "method 'onMoreTabSettingDefaultRlClicked'");
    view2131427964 = view;
    // A debounced click on the default text calls the fragment's onMoreTabSettingDefaultRlClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreTabSettingDefaultRlClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSTabSettingFragment target = this.target;
    // Null marks the bindings as already cleared, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsMoreTabSettingRecy = null;

    // The listener is removed before the field is nulled, so the view no longer refers to the
    // fragment.
    view2131427964.setOnClickListener(null);
    view2131427964 = null;
  }
}
