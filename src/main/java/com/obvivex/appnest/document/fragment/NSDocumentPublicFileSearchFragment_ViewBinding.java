/*
 * Binds the public-file search fragment's search field, clear icon, cancel text and result list,
 * and sends clicks on the clear icon and cancel text to the fragment's clearText and cancelSearch.
 * The two clickable views are also kept in fields here, so unbind can remove their listeners as
 * well as null the fragment's fields.
 */
package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.document.R;

public class NSDocumentPublicFileSearchFragment_ViewBinding implements Unbinder {
  private NSDocumentPublicFileSearchFragment target;

  /**
   * Kept apart from target.ivClearText so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View viewIvClearText;

  private View viewTvCancel;

  @UiThread
  public NSDocumentPublicFileSearchFragment_ViewBinding(
      final NSDocumentPublicFileSearchFragment target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", NSSearchEditText.class);
    // The raw View is fetched first because it is needed both for the cast field and for the
    // listener; the description names the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'ivClearText' and method 'clearText'");
    target.ivClearText = Utils.castView(view, R.id.iv_clear_text, "field 'ivClearText'", ImageView.class);
    viewIvClearText = view;
    // DebouncingOnClickListener ignores a click that comes in right after another, so a quick
    // double tap calls clearText once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearText(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancelSearch'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelSearch(clicked);
      }
    });
    target.listViewSearckapp = Utils.findRequiredViewAsType(source, R.id.listView_searckapp, "field 'listViewSearckapp'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDocumentPublicFileSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivClearText = null;
    target.tvCancel = null;
    target.listViewSearckapp = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // the fragment reachable.
    viewIvClearText.setOnClickListener(null);
    viewIvClearText = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
