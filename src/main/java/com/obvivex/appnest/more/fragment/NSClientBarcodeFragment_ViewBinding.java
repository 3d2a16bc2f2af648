/*
 * Generated ButterKnife binder for NSClientBarcodeFragment. The constructor looks up the top bar
 * divider as a plain View and the QR image as an ImageView in the inflated layout, and stores both
 * on the fragment. It fails if either id is missing or has the wrong type, and unbind nulls both.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSClientBarcodeFragment_ViewBinding implements Unbinder {
  private NSClientBarcodeFragment target;

  @UiThread
  public NSClientBarcodeFragment_ViewBinding(NSClientBarcodeFragment target, View source) {
    this.target = target;

    target.topBarDivider = Utils.findRequiredView(source, R.id.top_bar_divider, "field 'topBarDivider'");
    target.nsMoreBarcodeFragmentImage = Utils.findRequiredViewAsType(source, R.id.ns_more_client_barcode_fragment_image, "field 'nsMoreBarcodeFragmentImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSClientBarcodeFragment target = this.target;
    // Unbinding twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarDivider = null;
    target.nsMoreBarcodeFragmentImage = null;
  }
}
