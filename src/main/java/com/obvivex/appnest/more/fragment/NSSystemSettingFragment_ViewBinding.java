/*
 * Connects NSSystemSettingFragment's annotated fields and click methods to the views of a given
 * layout. The constructor looks up each view by id, stores the service row and two text views in
 * the fragment's fields, and wires six rows to the fragment's click methods through debouncing
 * listeners. It keeps each clicked view in its own field. unbind reverses this, clearing the
 * fragment's fields and every listener, and refuses a second call.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSSystemSettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private NSSystemSettingFragment target;

  /**
   * Each of these fields keeps one clicked row so that unbind can remove its listener.
   */
  private View view2131427944;

  private View view2131427954;

  private View view2131427957;

  private View view2131427947;

  private View view2131427962;

  private View view2131427950;

  @UiThread
  public NSSystemSettingFragment_ViewBinding(final NSSystemSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.ns_more_system_setting_service_rl, "field 'nsMoreSystemSettingServiceRl' and method 'onNsMoreSystemSettingServiceRlClicked'");
    // The service row is both a field and a click target, so the same view is cast into the field
    // and also kept for its listener.
    target.nsMoreSystemSettingServiceRl = Utils.castView(view, R.id.ns_more_system_setting_service_rl, "field 'nsMoreSystemSettingServiceRl'", RelativeLayout.class);
    view2131427957 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // released, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreSystemSettingServiceRlClicked();
      }
    });
    // The two text views are fields only and get no listener.
    target.nsMoreSystemSettingLoginoutText = Utils.findRequiredViewAsType(source, R.id.ns_more_system_setting_loginout_text, "field 'nsMoreSystemSettingLoginoutText'", TextView.class);
    target.nsMoreSystemSettingTabText = Utils.findRequiredViewAsType(source, R.id.ns_more_system_setting_tab_text, "field 'nsMoreSystemSettingTabText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ns_more_system_setting_account_rl, "method 'onNsMoreSystemSettingAccountRlClicked'");
    view2131427944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreSystemSettingAccountRlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_system_setting_push_rl, "method 'onNsMoreSystemSettingPushRlClicked'");
    view2131427954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreSystemSettingPushRlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_system_setting_language_rl, "method 'onNsMoreSystemSettingLanguageRlClicked'");
    view2131427947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreSystemSettingLanguageRlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_system_setting_tab_rl, "method 'onNsMoreSystemSettingTabRlClicked'");
    view2131427962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreSystemSettingTabRlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_system_setting_loginout_rl, "method 'onNsMoreSystemSettingLoginoutRlClicked'");
    view2131427950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreSystemSettingLoginoutRlClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSSystemSettingFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsMoreSystemSettingServiceRl = null;
    target.nsMoreSystemSettingLoginoutText = null;
    target.nsMoreSystemSettingTabText = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment before the
    // view field is nulled.
    view2131427957.setOnClickListener(null);
    view2131427957 = null;
    view2131427944.setOnClickListener(null);
    view2131427944 = null;
    view2131427954.setOnClickListener(null);
    view2131427954 = null;
    view2131427947.setOnClickListener(null);
    view2131427947 = null;
    view2131427962.setOnClickListener(null);
    view2131427962 = null;
    view2131427950.setOnClickListener(null);
    view2131427950 = null;
  }
}
