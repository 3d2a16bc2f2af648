/*
 * Connects the fragment's annotated fields to views: the constructor looks up three views by id in
 * the inflated layout and assigns them, and unbind sets them to null again. A binding can be
 * unbound only once, since target is cleared on the first call.
 */
package com.obvivex.appnest.channel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;

public class NSChannelHistoryContentFragment_ViewBinding implements Unbinder {
  private NSChannelHistoryContentFragment target;

  @UiThread
  public NSChannelHistoryContentFragment_ViewBinding(NSChannelHistoryContentFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, naming the field in
    // its message.
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsSdkImgRigthimage = Utils.findRequiredViewAsType(source, R.id.ns_sdk_img_rigthimage, "field 'nsSdkImgRigthimage'", ImageView.class);
    target.nsChannelContentFragmentRecy = Utils.findRequiredViewAsType(source, R.id.ns_channel_history_content_fragment_recy, "field 'nsChannelContentFragmentRecy'", NSRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSChannelHistoryContentFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsSdkImgRigthimage = null;
    target.nsChannelContentFragmentRecy = null;
  }
}
