/*
 * Attaches the nine view fields of NSCreateCalendarFragment and releases them again. The
 * constructor looks up each view by id in the inflated layout and casts it to its field's type.
 * unbind sets the same fields back to null and can run only once per binding.
 */
package com.obvivex.appnest.calendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appnest.calendar.R;

public class NSCreateCalendarFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private NSCreateCalendarFragment target;

  @UiThread
  public NSCreateCalendarFragment_ViewBinding(NSCreateCalendarFragment target, View source) {
    this.target = target;

    // If an id is missing or its view has another type, the lookup throws, and the quoted field
    // name is used in the error message.
    target.nsCalendarStartDate = Utils.findRequiredViewAsType(source, R.id.ns_calendar_start_date, "field 'nsCalendarStartDate'", TextView.class);
    target.nsCalendarLayoutStartDate = Utils.findRequiredViewAsType(source, R.id.ns_calendar_layout_start_date, "field 'nsCalendarLayoutStartDate'", RelativeLayout.class);
    target.nsCalendarEndDate = Utils.findRequiredViewAsType(source, R.id.ns_calendar_end_date, "field 'nsCalendarEndDate'", TextView.class);
    target.nsCalendarLayoutEndDate = Utils.findRequiredViewAsType(source, R.id.ns_calendar_layout_end_date, "field 'nsCalendarLayoutEndDate'", RelativeLayout.class);
    target.nsCalendarTip = Utils.findRequiredViewAsType(source, R.id.ns_calendar_tip, "field 'nsCalendarTip'", TextView.class);
    target.nsCalendarLayoutTip = Utils.findRequiredViewAsType(source, R.id.ns_calendar_layout_tip, "field 'nsCalendarLayoutTip'", RelativeLayout.class);
    target.nsCalendarRepeat = Utils.findRequiredViewAsType(source, R.id.ns_calendar_repeat, "field 'nsCalendarRepeat'", TextView.class);
    target.nsCalendarLayoutRepeat = Utils.findRequiredViewAsType(source, R.id.ns_calendar_layout_repeat, "field 'nsCalendarLayoutRepeat'", RelativeLayout.class);
    target.nsCalendarEtContent = Utils.findRequiredViewAsType(source, R.id.ns_calendar_et_content, "field 'nsCalendarEtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSCreateCalendarFragment target = this.target;
    // A second call ends here with an exception instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the destroyed views.
    target.nsCalendarStartDate = null;
    target.nsCalendarLayoutStartDate = null;
    target.nsCalendarEndDate = null;
    target.nsCalendarLayoutEndDate = null;
    target.nsCalendarTip = null;
    target.nsCalendarLayoutTip = null;
    target.nsCalendarRepeat = null;
    target.nsCalendarLayoutRepeat = null;
    target.nsCalendarEtContent = null;
  }
}
