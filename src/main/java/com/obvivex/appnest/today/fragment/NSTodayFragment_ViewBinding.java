/*
 * Binds the today fragment's views from a root view into the fragment's fields, and clears those
 * fields again on unbind. The constructor looks up each view by id and assigns it. unbind() nulls
 * the same fields and drops the target, so the binding can be released only once.
 */
package com.obvivex.appnest.today.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.today.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NSTodayFragment_ViewBinding implements Unbinder {
  private NSTodayFragment target;

  @UiThread
  public NSTodayFragment_ViewBinding(NSTodayFragment target, View source) {
    this.target = target;

    // Utils.findRequiredView throws if the id is absent from source, so a layout missing any of
    // these ids fails at bind time rather than leaving a null field.
    target.topBarDivider = Utils.findRequiredView(source, R.id.topbar_layout_ns_today, "field 'topBarDivider'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.rl_ns_emptyview, "field 'emptyView'", RelativeLayout.class);
    target.mNormalAppListView = Utils.findRequiredViewAsType(source, R.id.rcv_ns_today_normal_app, "field 'mNormalAppListView'", RecyclerView.class);
    target.mTileLayout = Utils.findRequiredViewAsType(source, R.id.rl_ns_today_tile_layout, "field 'mTileLayout'", LinearLayout.class);
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srRefresh'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSTodayFragment target = this.target;
    // A second unbind() call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binder no longer
    // holds the fragment.
    this.target = null;

    target.topBarDivider = null;
    target.emptyView = null;
    target.mNormalAppListView = null;
    target.mTileLayout = null;
    target.srRefresh = null;
  }
}
