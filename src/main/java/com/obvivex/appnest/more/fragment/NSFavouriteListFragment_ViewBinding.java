/*
 * Wires the views of an NSFavouriteListFragment layout into that fragment's fields, and routes
 * clicks on the center layout to its showOrHidePopupMenu method. The constructor looks up each
 * view once and runs on the UI thread. unbind reverses this: it nulls the fields and detaches the
 * click listener, so the views are no longer held.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

public class NSFavouriteListFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment that receives the bindings. unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private NSFavouriteListFragment target;

  /**
   * Kept only so that unbind can remove the click listener installed in the constructor.
   */
  private View centerLayoutView;

  @UiThread
  public NSFavouriteListFragment_ViewBinding(NSFavouriteListFragment target, View source) {
    this.target = target;

    target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mTitleIcon'", ImageView.class);
    target.mTopBar = Utils.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mFavouriteRecyclerView = Utils.findRequiredViewAsType(source, R.id.favourite_list, "field 'mFavouriteRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh_layout, "field 'mRefreshLayout'", NSTwinklingRefreshLayout.class);
    target.mTranslucentCover = Utils.findRequiredViewAsType(source, R.id.translucent_cover, "field 'mTranslucentCover'", RelativeLayout.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'mNoDataLayout'", RelativeLayout.class);
    target.mNoFavouriteText = Utils.findRequiredViewAsType(source, R.id.no_favourite_text, "field 'mNoFavouriteText'", TextView.class);
    // findRequiredView throws when source has no view with this id, and puts this description into
    // the error message.
    View view = Utils.findRequiredView(source, R.id.center_layout, "method 'showOrHidePopupMenu'");
    centerLayoutView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a burst of taps
    // calls showOrHidePopupMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHidePopupMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSFavouriteListFragment target = this.target;
    // The first unbind nulled target, so a second call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleIcon = null;
    target.mTopBar = null;
    target.mFavouriteRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTranslucentCover = null;
    target.mNoDataLayout = null;
    target.mNoFavouriteText = null;

    centerLayoutView.setOnClickListener(null);
    centerLayoutView = null;
  }
}
