/*
 * Binds and clears the assistant fragment's title TextView and ViewPager fields. ButterKnife.bind
 * in the fragment returns this binder, and the fragment's onDestroyView calls unbind.
 */
package com.obvivex.appnest.calendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appnest.calendar.R;

public class NSCalendarAssistantFragment_ViewBinding implements Unbinder {
  private NSCalendarAssistantFragment target;

  @UiThread
  public NSCalendarAssistantFragment_ViewBinding(NSCalendarAssistantFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if either id is missing from the inflated layout or has a
    // different view type.
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsCalendarAssistantViewpage = Utils.findRequiredViewAsType(source, R.id.ns_calendar_assistant_viewpage, "field 'nsCalendarAssistantViewpage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSCalendarAssistantFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsCalendarAssistantViewpage = null;
  }
}
