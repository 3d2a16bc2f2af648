/*
 * Links NSScanFragment's four annotated view fields to views in the inflated layout, and later
 * clears them. The constructor looks up each id and casts it to the field's type. unbind nulls the
 * same four fields so the fragment drops its view references.
 */
package com.obvivex.appnest.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.R;

public class NSScanFragment_ViewBinding implements Unbinder {
  private NSScanFragment target;

  @UiThread
  public NSScanFragment_ViewBinding(NSScanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or has the wrong view type, so a layout
    // lacking any of these four views fails when the views are bound.
    target.nsTxtScanDes = Utils.findRequiredViewAsType(source, R.id.ns_txt_scan_des, "field 'nsTxtScanDes'", TextView.class);
    target.nsTxtCancelLogin = Utils.findRequiredViewAsType(source, R.id.ns_txt_cancel_login, "field 'nsTxtCancelLogin'", TextView.class);
    target.nsTxtClose = Utils.findRequiredViewAsType(source, R.id.ns_txt_close, "field 'nsTxtClose'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSScanFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsTxtScanDes = null;
    target.nsTxtCancelLogin = null;
    target.nsTxtClose = null;
    target.btnConfirm = null;
  }
}
