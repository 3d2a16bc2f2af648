/*
 * Wires the language screen's views into an NSLanguageFragment. The constructor finds two
 * CheckBoxes and two RelativeLayout rows in the inflated view and stores them on the fragment.
 * Taps on the two rows are routed to the fragment's click handlers through debouncing listeners.
 * unbind() undoes this once, and a second call throws IllegalStateException.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSLanguageFragment_ViewBinding implements Unbinder {
  private NSLanguageFragment target;

  /**
   * The row views are kept here, apart from the fragment's fields, so unbind() can still detach
   * their listeners after it has nulled those fields.
   */
  private View cnLayoutView;

  private View enLayoutView;

  @UiThread
  public NSLanguageFragment_ViewBinding(final NSLanguageFragment target, View source) {
    this.target = target;

    View view;
    target.nsMoreLanguageFragmentCnCheckbox = Utils.findRequiredViewAsType(source, R.id.ns_more_language_fragment_cn_checkbox, "field 'nsMoreLanguageFragmentCnCheckbox'", CheckBox.class);
    // findRequiredView throws IllegalStateException, quoting this description string, if the
    // layout lacks the id. castView throws the same way if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.ns_more_language_fragment_cn_layout, "field 'nsMoreLanguageFragmentCnLayout' and method 'onNsMoreLanguageFragmentCnLayoutClicked'");
    target.nsMoreLanguageFragmentCnLayout = Utils.castView(view, R.id.ns_more_language_fragment_cn_layout, "field 'nsMoreLanguageFragmentCnLayout'", RelativeLayout.class);
    cnLayoutView = view;
    // DebouncingOnClickListener ignores a tap that arrives before it re-enables itself on the main
    // thread, so a quick double tap on the row runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreLanguageFragmentCnLayoutClicked();
      }
    });
    target.nsMoreLanguageFragmentEnCheckbox = Utils.findRequiredViewAsType(source, R.id.ns_more_language_fragment_en_checkbox, "field 'nsMoreLanguageFragmentEnCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ns_more_language_fragment_en_layout, "field 'nsMoreLanguageFragmentEnLayout' and method 'onNsMoreLanguageFragmentEnLayoutClicked'");
    target.nsMoreLanguageFragmentEnLayout = Utils.castView(view, R.id.ns_more_language_fragment_en_layout, "field 'nsMoreLanguageFragmentEnLayout'", RelativeLayout.class);
    enLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreLanguageFragmentEnLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSLanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsMoreLanguageFragmentCnCheckbox = null;
    target.nsMoreLanguageFragmentCnLayout = null;
    target.nsMoreLanguageFragmentEnCheckbox = null;
    target.nsMoreLanguageFragmentEnLayout = null;

    cnLayoutView.setOnClickListener(null);
    cnLayoutView = null;
    enLayoutView.setOnClickListener(null);
    enLayoutView = null;
  }
}
