/*
 * Connects each view field of NSCalendarDetailFragment to its view in the inflated layout, and
 * clears those fields again on unbind. The constructor looks up every id in source and stores the
 * typed view on the target. unbind nulls the same eight fields and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.obvivex.appnest.calendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appnest.calendar.R;

public class NSCalendarDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private NSCalendarDetailFragment target;

  @UiThread
  public NSCalendarDetailFragment_ViewBinding(NSCalendarDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // class, so the layout must hold all eight views with these types. The quoted field name
    // appears in that failure message.
    target.nsCalendarTitle = Utils.findRequiredViewAsType(source, R.id.ns_calendar_title, "field 'nsCalendarTitle'", TextView.class);
    target.nsCalendarDate = Utils.findRequiredViewAsType(source, R.id.ns_calendar_date, "field 'nsCalendarDate'", TextView.class);
    target.nsCalendarTime = Utils.findRequiredViewAsType(source, R.id.ns_calendar_time, "field 'nsCalendarTime'", TextView.class);
    target.nsCalendarRepeat = Utils.findRequiredViewAsType(source, R.id.ns_calendar_repeat, "field 'nsCalendarRepeat'", TextView.class);
    target.nsCalendarTip = Utils.findRequiredViewAsType(source, R.id.ns_calendar_tip, "field 'nsCalendarTip'", TextView.class);
    target.nsCalendarLayoutTip = Utils.findRequiredViewAsType(source, R.id.ns_calendar_layout_tip, "field 'nsCalendarLayoutTip'", RelativeLayout.class);
    target.nsCalendarTipTitle = Utils.findRequiredViewAsType(source, R.id.ns_calendar_tip_title, "field 'nsCalendarTipTitle'", TextView.class);
    target.nsCalendarTxtTipArrow = Utils.findRequiredViewAsType(source, R.id.ns_calendar_txt_tip_arrow, "field 'nsCalendarTxtTipArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSCalendarDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so the check above catches any later
    // call.
    this.target = null;

    target.nsCalendarTitle = null;
    target.nsCalendarDate = null;
    target.nsCalendarTime = null;
    target.nsCalendarRepeat = null;
    target.nsCalendarTip = null;
    target.nsCalendarLayoutTip = null;
    target.nsCalendarTipTitle = null;
    target.nsCalendarTxtTipArrow = null;
  }
}
