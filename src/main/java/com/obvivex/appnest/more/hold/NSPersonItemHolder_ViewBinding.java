package com.obvivex.appnest.more.hold;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

/**
 * Binds the five views of a personal info row (NSPersonItemHolder; its @BindView numbers are these
 * ids).
 */
public class NSPersonItemHolder_ViewBinding implements Unbinder {
  private NSPersonItemHolder target;

  @UiThread
  public NSPersonItemHolder_ViewBinding(NSPersonItemHolder target, View source) {
    this.target = target;

    target.nsMorePersonItemParamArrow = Utils.findRequiredViewAsType(source, R.id.ns_more_person_item_param_arrow, "field 'nsMorePersonItemParamArrow'", ImageView.class);
    target.nsMorePersonItemParamDes = Utils.findRequiredViewAsType(source, R.id.ns_more_person_item_param_des, "field 'nsMorePersonItemParamDes'", TextView.class);
    target.nsMorePersonItemParamValue = Utils.findRequiredViewAsType(source, R.id.ns_more_person_item_param_value, "field 'nsMorePersonItemParamValue'", TextView.class);
    target.nsMorePersonItemParamRl = Utils.findRequiredViewAsType(source, R.id.ns_more_person_item_param_rl, "field 'nsMorePersonItemParamRl'", RelativeLayout.class);
    target.nsMorePersonItemTextareaParamValue = Utils.findRequiredViewAsType(source, R.id.ns_more_person_item_textarea_param_value, "field 'nsMorePersonItemTextareaParamValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSPersonItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsMorePersonItemParamArrow = null;
    target.nsMorePersonItemParamDes = null;
    target.nsMorePersonItemParamValue = null;
    target.nsMorePersonItemParamRl = null;
    target.nsMorePersonItemTextareaParamValue = null;
  }
}
