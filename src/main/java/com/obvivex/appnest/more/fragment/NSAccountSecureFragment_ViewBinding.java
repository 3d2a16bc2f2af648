/*
 * Connects an NSAccountSecureFragment to its inflated layout. The constructor fills twelve of the
 * fragment's view fields and attaches click listeners to five views, each calling one no-argument
 * fragment method; for example, the pattern switch calls onPatternSwitchClicked. The
 * password-change row gets a listener but no fragment field. The five clicked views are kept in
 * this object's own fields so that unbind can detach their listeners. Construction happens on the
 * UI thread once the layout is inflated, and unbind may run only once after it.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSAccountSecureFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, which treats null as meaning the bindings
   * were already cleared.
   */
  private NSAccountSecureFragment target;

  private View view2131427751;

  private View view2131427474;

  private View view2131428104;

  private View view2131427610;

  private View view2131427745;

  @UiThread
  public NSAccountSecureFragment_ViewBinding(final NSAccountSecureFragment target, View source) {
    this.target = target;

    View view;
    target.nsMoreAccountAndSecureAccountValue = Utils.findRequiredViewAsType(source, R.id.ns_more_account_and_secure_account_value, "field 'nsMoreAccountAndSecureAccountValue'", TextView.class);
    target.nsMoreAccountAndSecurePhoneMark = Utils.findRequiredViewAsType(source, R.id.ns_more_account_and_secure_phone_mark, "field 'nsMoreAccountAndSecurePhoneMark'", ImageView.class);
    target.nsMoreAccountAndSecurePhoneValue = Utils.findRequiredViewAsType(source, R.id.ns_more_account_and_secure_phone_value, "field 'nsMoreAccountAndSecurePhoneValue'", TextView.class);
    target.nsMoreAccountAndSecurePhoneArrow = Utils.findRequiredViewAsType(source, R.id.ns_more_account_and_secure_phone_arrow, "field 'nsMoreAccountAndSecurePhoneArrow'", ImageView.class);
    // One lookup serves both the field and the listener: the view is found untyped, cast for the
    // RelativeLayout field, stored here for unbind, and then given the listener. A missing or
    // mistyped view raises an error naming the field and method in this description string.
    view = Utils.findRequiredView(source, R.id.ns_more_account_and_secure_phone_rl, "field 'nsMoreAccountAndSecurePhoneRl' and method 'onNsMoreAccountAndSecurePhoneRlClicked'");
    target.nsMoreAccountAndSecurePhoneRl = Utils.castView(view, R.id.ns_more_account_and_secure_phone_rl, "field 'nsMoreAccountAndSecurePhoneRl'", RelativeLayout.class);
    view2131427751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreAccountAndSecurePhoneRlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fingerprint_switch, "field 'fingerprintSwitch' and method 'onFingerprintSwitchClicked'");
    target.fingerprintSwitch = Utils.castView(view, R.id.fingerprint_switch, "field 'fingerprintSwitch'", ToggleButton.class);
    view2131427474 = view;
    // The listener drops rapid repeat clicks before they reach onFingerprintSwitchClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFingerprintSwitchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pattern_switch, "field 'patternSwitch' and method 'onPatternSwitchClicked'");
    target.patternSwitch = Utils.castView(view, R.id.pattern_switch, "field 'patternSwitch'", ToggleButton.class);
    view2131428104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPatternSwitchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pattern_layout, "field 'modifyPatternLayout' and method 'onModifyPatternLayoutClicked'");
    target.modifyPatternLayout = Utils.castView(view, R.id.modify_pattern_layout, "field 'modifyPatternLayout'", RelativeLayout.class);
    view2131427610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyPatternLayoutClicked();
      }
    });
    target.nsMoreAccountAndSecurePart2Ll = Utils.findRequiredViewAsType(source, R.id.ns_more_account_and_secure_part2_ll, "field 'nsMoreAccountAndSecurePart2Ll'", LinearLayout.class);
    // divider and firstDivider are typed only as View, so they use the untyped lookup with no
    // cast.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.firstDivider = Utils.findRequiredView(source, R.id.first_divider, "field 'firstDivider'");
    target.fingerprintLayout = Utils.findRequiredViewAsType(source, R.id.fingerprint_layout, "field 'fingerprintLayout'", RelativeLayout.class);
    // This row has no field in the fragment, so view2131427745 is its only reference here, kept so
    // that unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.ns_more_account_and_secure_modifypwd_rl, "method 'onNsMoreAccountAndSecureModifypwdRlClicked'");
    view2131427745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreAccountAndSecureModifypwdRlClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSAccountSecureFragment target = this.target;
    // Because target is set to null before anything else, a second call throws instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsMoreAccountAndSecureAccountValue = null;
    target.nsMoreAccountAndSecurePhoneMark = null;
    target.nsMoreAccountAndSecurePhoneValue = null;
    target.nsMoreAccountAndSecurePhoneArrow = null;
    target.nsMoreAccountAndSecurePhoneRl = null;
    target.fingerprintSwitch = null;
    target.patternSwitch = null;
    target.modifyPatternLayout = null;
    target.nsMoreAccountAndSecurePart2Ll = null;
    target.divider = null;
    target.firstDivider = null;
    target.fingerprintLayout = null;

    // Removing each listener lets the views drop the anonymous listeners, which capture the
    // fragment, so taps stop reaching it after unbinding.
    view2131427751.setOnClickListener(null);
    view2131427751 = null;
    view2131427474.setOnClickListener(null);
    view2131427474 = null;
    view2131428104.setOnClickListener(null);
    view2131428104 = null;
    view2131427610.setOnClickListener(null);
    view2131427610 = null;
    view2131427745.setOnClickListener(null);
    view2131427745 = null;
  }
}
