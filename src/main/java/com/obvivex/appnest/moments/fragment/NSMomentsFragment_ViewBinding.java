/*
 * Wires NSMomentsFragment to its inflated layout by filling six view fields and routing clicks on
 * the centre layout to showOrHideCommunities. The clicked view is kept in a field so that unbind
 * can detach its listener after nulling the fields. Calling unbind a second time throws.
 */
package com.obvivex.appnest.moments.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

public class NSMomentsFragment_ViewBinding implements Unbinder {
  private NSMomentsFragment target;

  /**
   * Holds the centre-layout view so unbind can remove the click listener set on it.
   */
  private View view2131427430;

  @UiThread
  public NSMomentsFragment_ViewBinding(final NSMomentsFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mTitleIcon'", ImageView.class);
    // Kept as a plain View, so no type check is made for this field.
    target.mTopBar = Utils.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mArticleList = Utils.findRequiredViewAsType(source, R.id.article_list, "field 'mArticleList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh_layout, "field 'mRefreshLayout'", NSTwinklingRefreshLayout.class);
    target.mTranslucentCover = Utils.findRequiredViewAsType(source, R.id.translucent_cover, "field 'mTranslucentCover'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.center_layout, "method 'showOrHideCommunities'");
    view2131427430 = view;
    // The debouncing listener suppresses rapid repeated clicks, so showOrHideCommunities is not
    // run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHideCommunities();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSMomentsFragment target = this.target;
    // The target is cleared first, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleIcon = null;
    target.mTopBar = null;
    target.mRootLayout = null;
    target.mArticleList = null;
    target.mRefreshLayout = null;
    target.mTranslucentCover = null;

    // Removing the listener stops the view from keeping a reference to the fragment through the
    // click handler.
    view2131427430.setOnClickListener(null);
    view2131427430 = null;
  }
}
