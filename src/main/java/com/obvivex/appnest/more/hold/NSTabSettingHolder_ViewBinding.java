package com.obvivex.appnest.more.hold;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

/**
 * Binds the check mark and the name of a default-tab row (NSTabSettingHolder; its @BindView numbers
 * are these ids).
 */
public class NSTabSettingHolder_ViewBinding implements Unbinder {
  private NSTabSettingHolder target;

  @UiThread
  public NSTabSettingHolder_ViewBinding(NSTabSettingHolder target, View source) {
    this.target = target;

    target.nsMoreTabSettingItemCheckbox = Utils.findRequiredViewAsType(source, R.id.ns_more_tab_setting_item_checkbox, "field 'nsMoreTabSettingItemCheckbox'", CheckBox.class);
    target.nsMoreTabSettingItemText = Utils.findRequiredViewAsType(source, R.id.ns_more_tab_setting_item_text, "field 'nsMoreTabSettingItemText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSTabSettingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsMoreTabSettingItemCheckbox = null;
    target.nsMoreTabSettingItemText = null;
  }
}
