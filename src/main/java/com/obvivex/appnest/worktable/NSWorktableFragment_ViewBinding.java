/*
 * ButterKnife view binding for the worktable fragment: the constructor finds the required top bar
 * divider in the source view and stores it on the fragment, and unbind clears that field, throwing
 * if it is called twice.
 */
package com.obvivex.appnest.worktable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NSWorktableFragment_ViewBinding implements Unbinder {
  private NSWorktableFragment target;

  @UiThread
  public NSWorktableFragment_ViewBinding(NSWorktableFragment target, View source) {
    this.target = target;

    target.topBarDivider = Utils.findRequiredView(source, R.id.top_bar_divider, "field 'topBarDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NSWorktableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarDivider = null;
  }
}
