/*
 * Attaches NSMoreDevelopFragment's toggle field and both click handlers to views found in a root
 * view, and detaches them again in unbind. The constructor keeps each clicked view in a field so
 * that unbind can remove its listener. After unbind the binding is spent, and a second call
 * throws.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSMoreDevelopFragment_ViewBinding implements Unbinder {
  private NSMoreDevelopFragment target;

  private View view2131427804;

  private View view2131427801;

  @UiThread
  public NSMoreDevelopFragment_ViewBinding(final NSMoreDevelopFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ns_more_develop_debug_toggle, "field 'nsMoreDevelopDebugToggle' and method 'onNsMoreDevelopDebugToggleClicked'");
    target.nsMoreDevelopDebugToggle = Utils.castView(view, R.id.ns_more_develop_debug_toggle, "field 'nsMoreDevelopDebugToggle'", ToggleButton.class);
    view2131427804 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive too quickly, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreDevelopDebugToggleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_develop_crash, "method 'makeCrash'");
    view2131427801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeCrash();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSMoreDevelopFragment target = this.target;
    // A null target marks a finished unbind, so a second call fails at once instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsMoreDevelopDebugToggle = null;

    view2131427804.setOnClickListener(null);
    view2131427804 = null;
    view2131427801.setOnClickListener(null);
    view2131427801 = null;
  }
}
