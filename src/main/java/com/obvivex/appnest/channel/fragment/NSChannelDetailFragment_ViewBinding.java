/*
 * Connects NSChannelDetailFragment's annotated fields and click methods to its inflated layout.
 * The constructor looks up each view by id in source, stores it in the fragment's field, and for
 * the four clickable views keeps a reference and attaches a debouncing listener that calls the
 * matching fragment method. unbind undoes this: it sets the fragment fields to null, removes the
 * four listeners, and throws if called a second time.
 */
package com.obvivex.appnest.channel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.channel.R;

public class NSChannelDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NSChannelDetailFragment target;

  /**
   * Kept only so that unbind can remove the listeners set on these views.
   */
  private View rightImageClickable;
  private View historyClickable;
  private View enterClickable;
  private View focusClickable;

  @UiThread
  public NSChannelDetailFragment_ViewBinding(final NSChannelDetailFragment target, View source) {
    this.target = target;

    // A view that is missing from the layout makes this lookup fail, with the field name in the
    // error message.
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    View view;
    // Looked up as a plain View first because the same view serves as the field and as the
    // listener target.
    view = Utils.findRequiredView(source, R.id.ns_sdk_img_rigthimage, "field 'nsSdkImgRigthimage' and method 'onNsChannelRightImageClicked'");
    target.nsSdkImgRigthimage = Utils.castView(view, R.id.ns_sdk_img_rigthimage, "field 'nsSdkImgRigthimage'", ImageView.class);
    rightImageClickable = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsChannelRightImageClicked();
      }
    });
    target.nsChannelDetailImage = Utils.findRequiredViewAsType(source, R.id.ns_channel_detail_image, "field 'nsChannelDetailImage'", ImageView.class);
    target.nsChannelDetailName = Utils.findRequiredViewAsType(source, R.id.ns_channel_detail_name, "field 'nsChannelDetailName'", TextView.class);
    target.nsChannelDetailCode = Utils.findRequiredViewAsType(source, R.id.ns_channel_detail_code, "field 'nsChannelDetailCode'", TextView.class);
    target.nsChannelDetailSummary = Utils.findRequiredViewAsType(source, R.id.ns_channel_detail_summary, "field 'nsChannelDetailSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ns_channel_detail_history_rl, "field 'nsChannelDetailHistoryRl' and method 'onNsChannelDetailHistoryClicked'");
    target.nsChannelDetailHistoryRl = Utils.castView(view, R.id.ns_channel_detail_history_rl, "field 'nsChannelDetailHistoryRl'", RelativeLayout.class);
    historyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsChannelDetailHistoryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_channel_detail_enter, "field 'nsChannelDetailEnter' and method 'onNsChannelDetailEnterClicked'");
    target.nsChannelDetailEnter = Utils.castView(view, R.id.ns_channel_detail_enter, "field 'nsChannelDetailEnter'", TextView.class);
    enterClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsChannelDetailEnterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_channel_detail_focus, "field 'nsChannelDetailFocus' and method 'onNsChannelDetailFocusClicked'");
    target.nsChannelDetailFocus = Utils.castView(view, R.id.ns_channel_detail_focus, "field 'nsChannelDetailFocus'", TextView.class);
    focusClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsChannelDetailFocusClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then cleared, so a repeated call finds null and throws.
    NSChannelDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsSdkImgRigthimage = null;
    target.nsChannelDetailImage = null;
    target.nsChannelDetailName = null;
    target.nsChannelDetailCode = null;
    target.nsChannelDetailSummary = null;
    target.nsChannelDetailHistoryRl = null;
    target.nsChannelDetailEnter = null;
    target.nsChannelDetailFocus = null;

    // Removing each listener stops clicks from reaching the fragment after its fields have been
    // cleared.
    rightImageClickable.setOnClickListener(null);
    rightImageClickable = null;
    historyClickable.setOnClickListener(null);
    historyClickable = null;
    enterClickable.setOnClickListener(null);
    enterClickable = null;
    focusClickable.setOnClickListener(null);
    focusClickable = null;
  }
}
