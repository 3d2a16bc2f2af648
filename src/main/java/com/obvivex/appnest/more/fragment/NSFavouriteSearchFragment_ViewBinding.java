/*
 * Binds the views of the favourite-search fragment's layout onto the fragment's fields and
 * connects two click handlers, then undoes all of it in unbind. The constructor looks up each
 * required view under the source view and assigns it to the target. It keeps the two clickable
 * views in fields so unbind can detach their listeners. unbind can run once; a second call throws
 * because the first call clears target.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

public class NSFavouriteSearchFragment_ViewBinding implements Unbinder {
  private NSFavouriteSearchFragment target;

  /**
   * Same view as mClearTextView, kept here only so unbind can remove its click listener.
   */
  private View view881;

  /**
   * The cancel view has no field on the fragment, so this reference is the only way unbind can
   * reach it to detach the listener.
   */
  private View view8a7;

  @UiThread
  public NSFavouriteSearchFragment_ViewBinding(final NSFavouriteSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is missing or the view has
    // another type, so a layout change to any of these ids breaks binding at construction.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchView'", NSSearchEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'mClearTextView' and method 'clearText'");
    target.mClearTextView = Utils.castView(view, R.id.iv_clear_text, "field 'mClearTextView'", ImageView.class);
    view881 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls
    // clearText once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText();
      }
    });
    target.mFavouriteRecyclerView = Utils.findRequiredViewAsType(source, R.id.favourite_list, "field 'mFavouriteRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh_layout, "field 'mRefreshLayout'", NSTwinklingRefreshLayout.class);
    target.mNoSearchResultView = Utils.findRequiredViewAsType(source, R.id.rl_no_search_result, "field 'mNoSearchResultView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'closeCurrentPage'");
    view8a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCurrentPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSFavouriteSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw rather than touch a fragment
    // whose fields are already null.
    this.target = null;

    target.mSearchView = null;
    target.mClearTextView = null;
    target.mFavouriteRecyclerView = null;
    target.mRefreshLayout = null;
    target.mNoSearchResultView = null;

    // Both anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    view881.setOnClickListener(null);
    view881 = null;
    view8a7.setOnClickListener(null);
    view8a7 = null;
  }
}
