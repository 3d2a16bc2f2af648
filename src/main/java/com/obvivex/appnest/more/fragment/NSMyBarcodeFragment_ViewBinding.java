/*
 * Binds NSMyBarcodeFragment's four view fields from an inflated layout and clears them again on
 * unbind; the fragment gets it through ButterKnife.bind and keeps it as its Unbinder.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.more.R;

public class NSMyBarcodeFragment_ViewBinding implements Unbinder {
  private NSMyBarcodeFragment target;

  @UiThread
  public NSMyBarcodeFragment_ViewBinding(NSMyBarcodeFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type throws at bind time, with
    // the quoted field name in the message.
    target.topBarDivider = Utils.findRequiredView(source, R.id.top_bar_divider, "field 'topBarDivider'");
    target.nsMoreBarcodeFragmentPortraitLayout = Utils.findRequiredViewAsType(source, R.id.ns_more_barcode_fragment_portrait_layout, "field 'nsMoreBarcodeFragmentPortraitLayout'", NSPortraitLayout.class);
    target.nsMoreBarcodeFragmentUserName = Utils.findRequiredViewAsType(source, R.id.ns_more_barcode_fragment_user_name, "field 'nsMoreBarcodeFragmentUserName'", TextView.class);
    target.nsMoreBarcodeFragmentImage = Utils.findRequiredViewAsType(source, R.id.ns_more_barcode_fragment_image, "field 'nsMoreBarcodeFragmentImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSMyBarcodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.topBarDivider = null;
    target.nsMoreBarcodeFragmentPortraitLayout = null;
    target.nsMoreBarcodeFragmentUserName = null;
    target.nsMoreBarcodeFragmentImage = null;
  }
}
