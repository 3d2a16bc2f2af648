/*
 * Wires NSGroupBarcodeFragment's @BindView fields to views found by id in the inflated layout, and
 * clears them again. ButterKnife.bind in the fragment creates this object and returns it as the
 * fragment's Unbinder.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.view.NSGroupAvatarView;

public class NSGroupBarcodeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a second unbind can be detected.
   */
  private NSGroupBarcodeFragment target;

  @UiThread
  public NSGroupBarcodeFragment_ViewBinding(NSGroupBarcodeFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequired helpers throw IllegalStateException when the id is absent from
    // the layout or the view has another type, so a layout change that drops an id fails here at
    // bind time.
    target.topBarDivider = Utils.findRequiredView(source, R.id.top_bar_divider, "field 'topBarDivider'");
    target.nsImGroupBarcodeFragmentPortraitLayout = Utils.findRequiredViewAsType(source, R.id.ns_im_group_barcode_fragment_portrait_layout, "field 'nsImGroupBarcodeFragmentPortraitLayout'", NSGroupAvatarView.class);
    target.nsImGroupBarcodeFragmentGroupName = Utils.findRequiredViewAsType(source, R.id.ns_im_group_barcode_fragment_group_name, "field 'nsImGroupBarcodeFragmentGroupName'", TextView.class);
    target.nsImGroupBarcodeFragmentLl = Utils.findRequiredViewAsType(source, R.id.ns_im_group_barcode_fragment_ll, "field 'nsImGroupBarcodeFragmentLl'", LinearLayout.class);
    target.nsImGroupBarcodeFragmentImage = Utils.findRequiredViewAsType(source, R.id.ns_im_group_barcode_fragment_image, "field 'nsImGroupBarcodeFragmentImage'", ImageView.class);
    target.nsImGroupBarcodeFragmentDescription = Utils.findRequiredViewAsType(source, R.id.ns_im_group_barcode_fragment_description, "field 'nsImGroupBarcodeFragmentDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSGroupBarcodeFragment target = this.target;
    // A second unbind throws, so the fragment must unbind once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be garbage collected while the fragment object outlives
    // its view; non-view fields such as the bitmap are left alone.
    target.topBarDivider = null;
    target.nsImGroupBarcodeFragmentPortraitLayout = null;
    target.nsImGroupBarcodeFragmentGroupName = null;
    target.nsImGroupBarcodeFragmentLl = null;
    target.nsImGroupBarcodeFragmentImage = null;
    target.nsImGroupBarcodeFragmentDescription = null;
  }
}
