/*
 * Wires the circle detail fragment's views: the constructor assigns fifteen view fields from the
 * source view and attaches a debounced click listener that calls onMoreIconClicked, and unbind
 * reverses all of it. The target and the clicked view are kept in fields so that unbind can null
 * the target's fields and remove the listener. unbind may run only once after construction,
 * because a second call finds target null and throws IllegalStateException.
 */
package com.obvivex.appnest.moments.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

public class NSCircleDetailFragment_ViewBinding implements Unbinder {
  private NSCircleDetailFragment target;

  /**
   * Holds the view that carries the click listener, because unbind must clear that listener and
   * the view is not stored on the target.
   */
  private View view7f0b01fd;

  @UiThread
  public NSCircleDetailFragment_ViewBinding(final NSCircleDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or if the view is not of the given
    // class; the quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", RelativeLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh_layout, "field 'mRefreshLayout'", NSTwinklingRefreshLayout.class);
    target.mArticleListView = Utils.findRequiredViewAsType(source, R.id.article_list, "field 'mArticleListView'", RecyclerView.class);
    target.mTranslucentCover = Utils.findRequiredViewAsType(source, R.id.translucent_cover, "field 'mTranslucentCover'", RelativeLayout.class);
    target.mBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.background_layout, "field 'mBackgroundLayout'", RelativeLayout.class);
    target.mPortraitLayout = Utils.findRequiredViewAsType(source, R.id.portrait_layout, "field 'mPortraitLayout'", ImageView.class);
    target.mCircleNameText = Utils.findRequiredViewAsType(source, R.id.circle_text, "field 'mCircleNameText'", TextView.class);
    target.mCircleDescriptionText = Utils.findRequiredViewAsType(source, R.id.circle_description_text, "field 'mCircleDescriptionText'", TextView.class);
    target.mFollowIcon = Utils.findRequiredViewAsType(source, R.id.follow_icon, "field 'mFollowIcon'", TextView.class);
    target.mFollowerNumberText = Utils.findRequiredViewAsType(source, R.id.follower_number, "field 'mFollowerNumberText'", TextView.class);
    target.mFollowerNumberLayout = Utils.findRequiredViewAsType(source, R.id.follower_number_layout, "field 'mFollowerNumberLayout'", LinearLayout.class);
    target.mCircleOwnerText = Utils.findRequiredViewAsType(source, R.id.circle_owner, "field 'mCircleOwnerText'", TextView.class);
    target.mCircleOwnerLayout = Utils.findRequiredViewAsType(source, R.id.circle_owner_layout, "field 'mCircleOwnerLayout'", LinearLayout.class);
    // Plain findRequiredView is enough here because only a View is needed to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ns_sdk_img_rigthimage, "method 'onMoreIconClicked'");
    view7f0b01fd = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onMoreIconClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreIconClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSCircleDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above instead of
    // touching the fragment again.
    this.target = null;

    target.mToolbar = null;
    target.mTopBar = null;
    target.mAppBarLayout = null;
    target.mRefreshLayout = null;
    target.mArticleListView = null;
    target.mTranslucentCover = null;
    target.mBackgroundLayout = null;
    target.mPortraitLayout = null;
    target.mCircleNameText = null;
    target.mCircleDescriptionText = null;
    target.mFollowIcon = null;
    target.mFollowerNumberText = null;
    target.mFollowerNumberLayout = null;
    target.mCircleOwnerText = null;
    target.mCircleOwnerLayout = null;

    // Removing the listener drops its reference to the fragment, and clearing the field then
    // releases the view as well.
    view7f0b01fd.setOnClickListener(null);
    view7f0b01fd = null;
  }
}
