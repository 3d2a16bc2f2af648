/*
 * Binds and releases the four view fields of NSSetUserSignatureFragment. The constructor looks
 * each id up in the inflated view and casts it to the field's type, while unbind nulls every field
 * and drops the target.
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

public class NSSetUserSignatureFragment_ViewBinding implements Unbinder {
  private NSSetUserSignatureFragment target;

  @UiThread
  public NSSetUserSignatureFragment_ViewBinding(NSSetUserSignatureFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the id is missing from the layout or its view
    // has another type.
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsMorePersonSignatureValue = Utils.findRequiredViewAsType(source, R.id.ns_more_person_signature_value, "field 'nsMorePersonSignatureValue'", EditText.class);
    target.nsMorePersonNum = Utils.findRequiredViewAsType(source, R.id.ns_more_person_num, "field 'nsMorePersonNum'", TextView.class);
    target.nsMorePersonMax = Utils.findRequiredViewAsType(source, R.id.ns_more_person_max, "field 'nsMorePersonMax'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSSetUserSignatureFragment target = this.target;
    // Clearing target first means a second unbind call takes this branch and throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsMorePersonSignatureValue = null;
    target.nsMorePersonNum = null;
    target.nsMorePersonMax = null;
  }
}
