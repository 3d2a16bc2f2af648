/*
 * Connects NSSearchWrapperFragment's view fields to the views in its inflated layout and sends
 * clicks on the clear icon to onViewClicked; unbind undoes both. Construction happens on the UI
 * thread with the inflated layout as source, and unbind may be called only once.
 */
package com.obvivex.appnest.moments.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.NSSlidingTabLayout;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

public class NSSearchWrapperFragment_ViewBinding implements Unbinder {
  private NSSearchWrapperFragment target;

  /**
   * Keeps the clear icon view so unbind can remove its click listener.
   */
  private View view2131427590;

  @UiThread
  public NSSearchWrapperFragment_ViewBinding(final NSSearchWrapperFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type throws, and the quoted text
    // names the field in that error.
    target.mCancelText = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mCancelText'", TextView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", NSSearchEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'mClearTextIcon' and method 'onViewClicked'");
    target.mClearTextIcon = Utils.castView(view, R.id.iv_clear_text, "field 'mClearTextIcon'", ImageView.class);
    view2131427590 = view;
    // The debouncing listener drops clicks that come in before the previous one has been handled,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", NSSlidingTabLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NSTwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSSearchWrapperFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelText = null;
    target.mSearchEditText = null;
    target.mClearTextIcon = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mRefreshLayout = null;

    view2131427590.setOnClickListener(null);
    view2131427590 = null;
  }
}
