/*
 * Binds NSChannelAddFragment's view fields to the views with matching ids in the given layout, and
 * makes the search button call onSearchChannelClicked; unbind undoes both. Each lookup fails with
 * an exception naming the field when the id is not in the layout.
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

import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;

public class NSChannelAddFragment_ViewBinding implements Unbinder {
  private NSChannelAddFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View viewEditSearch;

  @UiThread
  public NSChannelAddFragment_ViewBinding(final NSChannelAddFragment target, View source) {
    this.target = target;

    View view;
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsSdkImgRigthimage = Utils.findRequiredViewAsType(source, R.id.ns_sdk_img_rigthimage, "field 'nsSdkImgRigthimage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ns_channel_add_fragment_edit_search, "field 'nsDocumentEditSearch' and method 'onSearchChannelClicked'");
    target.nsDocumentEditSearch = Utils.castView(view, R.id.ns_channel_add_fragment_edit_search, "field 'nsDocumentEditSearch'", NSSearchButton.class);
    viewEditSearch = view;
    // The debouncing listener ignores clicks that follow one it has just handled, so a fast double
    // tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchChannelClicked();
      }
    });
    target.nsChannelMainFragmentRecy = Utils.findRequiredViewAsType(source, R.id.ns_channel_add_fragment_recy, "field 'nsChannelMainFragmentRecy'", NSRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSChannelAddFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsSdkImgRigthimage = null;
    target.nsDocumentEditSearch = null;
    target.nsChannelMainFragmentRecy = null;

    // Removing the listener stops the button from calling back into a fragment whose fields are
    // now null.
    viewEditSearch.setOnClickListener(null);
    viewEditSearch = null;
  }
}
