/*
 * Binds NSGlobalSearchFragment's cancel text, search box and clear icon from its layout, and
 * routes clicks on the clear icon to onViewClicked. unbind clears those fields and the listener,
 * and it throws if called a second time.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.message.R;

public class NSGlobalSearchFragment_ViewBinding implements Unbinder {
  private NSGlobalSearchFragment target;

  /**
   * Kept only so unbind can remove the clear icon's listener.
   */
  private View clearTextView;

  @UiThread
  public NSGlobalSearchFragment_ViewBinding(final NSGlobalSearchFragment target, View source) {
    this.target = target;

    View view;
    // tvCancel gets no listener here; the fragment attaches its own in initListener.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", NSSearchEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'ivClearText' and method 'onViewClicked'");
    target.ivClearText = Utils.castView(view, R.id.iv_clear_text, "field 'ivClearText'", ImageView.class);
    clearTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSGlobalSearchFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.etSearch = null;
    target.ivClearText = null;

    clearTextView.setOnClickListener(null);
    clearTextView = null;
  }
}
