/*
 * Binds NSChannelAddSearchFragment's search field, clear icon, cancel text, divider, result list
 * and none label to the views with matching ids. It also routes clicks on the clear icon and the
 * cancel text to onIvClearTextClicked and onTvCancelClicked. unbind clears the target's fields and
 * both listeners, and may run only once. Every lookup is required, so a layout missing any of
 * these ids fails at bind time with an exception naming the field.
 */
package com.obvivex.appnest.channel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;

public class NSChannelAddSearchFragment_ViewBinding implements Unbinder {
  private NSChannelAddSearchFragment target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View viewClearText;

  private View viewCancel;

  @UiThread
  public NSChannelAddSearchFragment_ViewBinding(final NSChannelAddSearchFragment target,
      View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", NSSearchEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'ivClearText' and method 'onIvClearTextClicked'");
    target.ivClearText = Utils.castView(view, R.id.iv_clear_text, "field 'ivClearText'", ImageView.class);
    viewClearText = view;
    // Debounced, so a rapid second tap on the clear icon is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvClearTextClicked();
      }
    });
    // One view backs both the tvCancel field and the cancel click handler.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onTvCancelClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvCancelClicked();
      }
    });
    // The divider is bound as a plain View, with no cast.
    target.nsChannelMainSearchFragmentDivider = Utils.findRequiredView(source, R.id.ns_channel_main_search_fragment_divider, "field 'nsChannelMainSearchFragmentDivider'");
    target.nsChannelMainSearchFragmentRecy = Utils.findRequiredViewAsType(source, R.id.ns_channel_main_search_fragment_recy, "field 'nsChannelMainSearchFragmentRecy'", NSRefreshRecyclerView.class);
    target.nsChannelMainSearchFragmentNone = Utils.findRequiredViewAsType(source, R.id.ns_channel_main_search_fragment_none, "field 'nsChannelMainSearchFragmentNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSChannelAddSearchFragment target = this.target;
    // Throws on a second call, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivClearText = null;
    target.tvCancel = null;
    target.nsChannelMainSearchFragmentDivider = null;
    target.nsChannelMainSearchFragmentRecy = null;
    target.nsChannelMainSearchFragmentNone = null;

    // Listeners are removed so the views no longer call back into the fragment.
    viewClearText.setOnClickListener(null);
    viewClearText = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
