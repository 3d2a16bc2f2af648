package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.obvivex.appnest.base.view.NSSearchEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.document.R;

public class NSDocumentSearchFragment_ViewBinding implements Unbinder {
  private NSDocumentSearchFragment target;

  private View viewTvCancel;

  private View viewIcClearText;

  @UiThread
  public NSDocumentSearchFragment_ViewBinding(final NSDocumentSearchFragment target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", NSSearchEditText.class);
    target.listViewSearckapp = Utils.findRequiredViewAsType(source, R.id.listView_searchApp, "field 'listViewSearckapp'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancelSearch'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_clear_text, "field 'ivClearText' and method 'clearText'");
    target.ivClearText = Utils.castView(view, R.id.ic_clear_text, "field 'ivClearText'", ImageView.class);
    viewIcClearText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDocumentSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.listViewSearckapp = null;
    target.tvCancel = null;
    target.ivClearText = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    viewIcClearText.setOnClickListener(null);
    viewIcClearText = null;
  }
}
