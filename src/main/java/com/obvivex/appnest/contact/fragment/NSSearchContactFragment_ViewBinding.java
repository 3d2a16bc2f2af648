/*
 * Wires NSSearchContactFragment to its layout. The search list, search field, no-result layout,
 * choices view, choices layout and refresh layout go into the fragment's fields. Four views get
 * debounced click listeners that call clearText, toContactSelectedPage, closeCurrentPage and
 * completeSelection. The cancel and OK views are kept only here, for their listeners, and have no
 * field in the fragment. unbind nulls the fields, detaches all four listeners and throws if called
 * again.
 */
package com.obvivex.appnest.contact.fragment;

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

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

public class NSSearchContactFragment_ViewBinding implements Unbinder {
  private NSSearchContactFragment target;

  private View view2131427438;

  private View view2131427496;

  private View view2131427714;

  private View view2131427502;

  @UiThread
  public NSSearchContactFragment_ViewBinding(final NSSearchContactFragment target, View source) {
    this.target = target;

    View view;
    target.mContactMatchedView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mContactMatchedView'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchView'", NSSearchEditText.class);
    // The clear icon is both a field, type-checked by castView, and the trigger for clearText.
    view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'mClearTextView' and method 'clearText'");
    target.mClearTextView = Utils.castView(view, R.id.iv_clear_text, "field 'mClearTextView'", ImageView.class);
    view2131427438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText();
      }
    });
    target.mNoSearchResultView = Utils.findRequiredViewAsType(source, R.id.rl_no_search_result, "field 'mNoSearchResultView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ns_contact_choice, "field 'mContactChoicesView' and method 'toContactSelectedPage'");
    target.mContactChoicesView = Utils.castView(view, R.id.ns_contact_choice, "field 'mContactChoicesView'", TextView.class);
    view2131427496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContactSelectedPage();
      }
    });
    // Kept as a plain View, so no type check is made for this one.
    target.mContactChoicesLayout = Utils.findRequiredView(source, R.id.ns_contact_layout_item_choices, "field 'mContactChoicesLayout'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NSTwinklingRefreshLayout.class);
    // Only a handler is bound here; the view is remembered solely so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'closeCurrentPage'");
    view2131427714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCurrentPage();
      }
    });
    // Like cancel, the OK view is held here only to carry the completeSelection listener.
    view = Utils.findRequiredView(source, R.id.ns_contact_ok, "method 'completeSelection'");
    view2131427502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeSelection();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSSearchContactFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactMatchedView = null;
    target.mSearchView = null;
    target.mClearTextView = null;
    target.mNoSearchResultView = null;
    target.mContactChoicesView = null;
    target.mContactChoicesLayout = null;
    target.mRefreshLayout = null;

    // Each listener captures the fragment, so clearing them stops the views from keeping it
    // reachable.
    view2131427438.setOnClickListener(null);
    view2131427438 = null;
    view2131427496.setOnClickListener(null);
    view2131427496 = null;
    view2131427714.setOnClickListener(null);
    view2131427714 = null;
    view2131427502.setOnClickListener(null);
    view2131427502 = null;
  }
}
