/*
 * Binds the three view fields of NSChannelContentFragment and wires the top-bar right image to
 * onChannelInfoClicked. ButterKnife.bind in that fragment creates this object, and its
 * onDestroyView calls unbind. unbind may run only once: it nulls the fields, detaches the
 * listener, and throws if called again.
 */
package com.obvivex.appnest.channel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;

public class NSChannelContentFragment_ViewBinding implements Unbinder {
  private NSChannelContentFragment target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View rightImageView;

  @UiThread
  public NSChannelContentFragment_ViewBinding(final NSChannelContentFragment target, View source) {
    this.target = target;

    View view;
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    // The right image serves both as a field and as the click target for opening the channel
    // detail.
    view = Utils.findRequiredView(source, R.id.ns_sdk_img_rigthimage, "field 'nsSdkImgRigthimage' and method 'onChannelInfoClicked'");
    target.nsSdkImgRigthimage = Utils.castView(view, R.id.ns_sdk_img_rigthimage, "field 'nsSdkImgRigthimage'", ImageView.class);
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelInfoClicked();
      }
    });
    target.nsChannelContentFragmentRecy = Utils.findRequiredViewAsType(source, R.id.ns_channel_content_fragment_recy, "field 'nsChannelContentFragmentRecy'", NSRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSChannelContentFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsSdkImgRigthimage = null;
    target.nsChannelContentFragmentRecy = null;

    rightImageView.setOnClickListener(null);
    rightImageView = null;
  }
}
