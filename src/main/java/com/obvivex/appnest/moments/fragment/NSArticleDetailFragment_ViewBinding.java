/*
 * Binds NSArticleDetailFragment's refresh layout, list, comment and like counters, translucent
 * cover and more icon to their views. It also routes clicks on three views to fragment methods.
 * Clicks go through DebouncingOnClickListener, which ignores a click that follows the previous one
 * too closely. unbind nulls the fields and removes the listeners, and it may run only once.
 */
package com.obvivex.appnest.moments.fragment;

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

import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

public class NSArticleDetailFragment_ViewBinding implements Unbinder {
  private NSArticleDetailFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners; the fragment
   * itself holds a field only for the more icon.
   */
  private View moreIconView;
  private View commentLayoutView;
  private View likesLayoutView;

  @UiThread
  public NSArticleDetailFragment_ViewBinding(final NSArticleDetailFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh_layout, "field 'mRefreshLayout'", NSTwinklingRefreshLayout.class);
    target.mArticleDetailView = Utils.findRequiredViewAsType(source, R.id.comments_or_likes_list, "field 'mArticleDetailView'", RecyclerView.class);
    target.mCommentsText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentsText'", TextView.class);
    target.mLikesText = Utils.findRequiredViewAsType(source, R.id.likes_text, "field 'mLikesText'", TextView.class);
    target.mTranslucentCover = Utils.findRequiredViewAsType(source, R.id.translucent_cover, "field 'mTranslucentCover'", RelativeLayout.class);
    View view;
    // The more icon is both a field and a click target. It is found once as a plain View and then
    // cast for the field, and the description string names both uses for the error raised if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.ns_sdk_img_rigthimage, "field 'mMoreImageView' and method 'onMoreIconClicked'");
    target.mMoreImageView = Utils.castView(view, R.id.ns_sdk_img_rigthimage, "field 'mMoreImageView'", ImageView.class);
    moreIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreIconClicked();
      }
    });
    // The comment and likes layouts have no fields; they are looked up only to attach their click
    // handlers.
    view = Utils.findRequiredView(source, R.id.comment_layout, "method 'onCommentLayoutClicked'");
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.likes_layout, "method 'onLikesLayoutClicked'");
    likesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikesLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSArticleDetailFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mArticleDetailView = null;
    target.mCommentsText = null;
    target.mLikesText = null;
    target.mTranslucentCover = null;
    target.mMoreImageView = null;

    // Removing the listeners drops the fragment reference that each anonymous listener holds, so
    // the views no longer keep the fragment reachable.
    moreIconView.setOnClickListener(null);
    moreIconView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    likesLayoutView.setOnClickListener(null);
    likesLayoutView = null;
  }
}
