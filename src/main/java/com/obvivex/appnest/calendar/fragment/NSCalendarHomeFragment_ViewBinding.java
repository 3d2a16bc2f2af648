/*
 * Connects the six view fields of NSCalendarHomeFragment to views in its layout, and clears them
 * again on unbind. It works like the detail page's binding: construct it with the fragment and its
 * root view, then call unbind once; a second call throws IllegalStateException.
 */
package com.obvivex.appnest.calendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appnest.calendar.R;
import com.appnest.calendar.sdk.CalendarView;

public class NSCalendarHomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings are already cleared.
   */
  private NSCalendarHomeFragment target;

  @UiThread
  public NSCalendarHomeFragment_ViewBinding(NSCalendarHomeFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.nsCalendarHomeRecyclerview = Utils.findRequiredViewAsType(source, R.id.ns_calendar_home_recyclerview, "field 'nsCalendarHomeRecyclerview'", RecyclerView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.nsCalendarIcon = Utils.findRequiredViewAsType(source, R.id.ns_calendar_icon, "field 'nsCalendarIcon'", ImageView.class);
    target.nsCalendarTitleLayout = Utils.findRequiredViewAsType(source, R.id.ns_calendar_title_layout, "field 'nsCalendarTitleLayout'", LinearLayout.class);
    // topBarDivider is looked up with findRequiredView, which returns a plain View with no type
    // check; the lookups above also check each view's class.
    target.topBarDivider = Utils.findRequiredView(source, R.id.top_bar_divider, "field 'topBarDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NSCalendarHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.mTitle = null;
    target.nsCalendarHomeRecyclerview = null;
    target.mCalendarView = null;
    target.nsCalendarIcon = null;
    target.nsCalendarTitleLayout = null;
    target.topBarDivider = null;
  }
}
