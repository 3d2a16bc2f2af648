/*
 * Binds the fragment's three view fields to views in the inflated layout, and sets them back to
 * null on unbind.
 */
package com.obvivex.appnest.calendar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appnest.calendar.R;

public class NSCalendarProxyManagerFragment_ViewBinding implements Unbinder {
  private NSCalendarProxyManagerFragment target;

  @UiThread
  public NSCalendarProxyManagerFragment_ViewBinding(NSCalendarProxyManagerFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has a different type, naming the
    // field in the message.
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsImChatFileMainFragmentRecy = Utils.findRequiredViewAsType(source, R.id.ns_im_group_members_main_fragment_recy, "field 'nsImChatFileMainFragmentRecy'", ListView.class);
    target.nsCalendarNoimageView = Utils.findRequiredViewAsType(source, R.id.ns_calendar_noimage_view, "field 'nsCalendarNoimageView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSCalendarProxyManagerFragment target = this.target;
    // A second unbind throws. The target reference is cleared before the fields, so this binding
    // no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsImChatFileMainFragmentRecy = null;
    target.nsCalendarNoimageView = null;
  }
}
