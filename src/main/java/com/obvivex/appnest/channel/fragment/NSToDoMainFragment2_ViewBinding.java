/*
 * Fills the fragment's title, tab-layout and pager fields from the inflated view, and sends clicks
 * on the right image to onRightImageClicked through a debouncing listener; unbind undoes all of
 * this.
 */
package com.obvivex.appnest.channel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSlidingTabLayout;
import com.obvivex.appnest.channel.R;

public class NSToDoMainFragment2_ViewBinding implements Unbinder {
  private NSToDoMainFragment2 target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View view2131427775;

  @UiThread
  public NSToDoMainFragment2_ViewBinding(final NSToDoMainFragment2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsChannelTodoTable = Utils.findRequiredViewAsType(source, R.id.ns_channel_todo_table, "field 'nsChannelTodoTable'", NSSlidingTabLayout.class);
    target.nsChannelTodoViewpage = Utils.findRequiredViewAsType(source, R.id.ns_channel_todo_viewpage, "field 'nsChannelTodoViewpage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ns_sdk_img_rigthimage, "method 'onRightImageClicked'");
    view2131427775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRightImageClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSToDoMainFragment2 target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsChannelTodoTable = null;
    target.nsChannelTodoViewpage = null;

    // Clears the listener so the view no longer calls the fragment.
    view2131427775.setOnClickListener(null);
    view2131427775 = null;
  }
}
