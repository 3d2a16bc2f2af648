/*
 * Fills the fragment's four view fields by looking up their IDs in the inflated root. A missing
 * view, or one of the wrong type, fails with a message naming the field. unbind nulls those fields
 * and can run only once.
 */
package com.obvivex.appnest.today.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.today.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class NSTileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private NSTileFragment target;

  @UiThread
  public NSTileFragment_ViewBinding(NSTileFragment target, View source) {
    this.target = target;

    target.topBarDivider = Utils.findRequiredView(source, R.id.top_bar_divider, "field 'topBarDivider'");
    target.mSelectedListView = Utils.findRequiredViewAsType(source, R.id.rcv_ns_tile_selected, "field 'mSelectedListView'", SwipeRecyclerView.class);
    target.mDefListView = Utils.findRequiredViewAsType(source, R.id.rcv_ns_tile_def, "field 'mDefListView'", SwipeRecyclerView.class);
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'srRefresh'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSTileFragment target = this.target;
    // A second unbind throws IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding drops its reference to the fragment
    // even though the fragment's own fields are nulled next.
    this.target = null;

    target.topBarDivider = null;
    target.mSelectedListView = null;
    target.mDefListView = null;
    target.srRefresh = null;
  }
}
