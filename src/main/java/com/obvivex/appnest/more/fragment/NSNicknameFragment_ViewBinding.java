/*
 * Connects NSNicknameFragment's eight view fields to an inflated layout. Clicks on the change
 * button and on the old and new nickname choices go to the fragment's three click methods. The
 * constructor runs on the UI thread during ButterKnife.bind, and unbind undoes it once; a second
 * call throws.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSNicknameFragment_ViewBinding implements Unbinder {
  private NSNicknameFragment target;

  /**
   * The three clickable views are held apart from the fragment's fields so unbind can detach their
   * listeners after those fields are nulled.
   */
  private View nsMoreNickFragmentChangeView;
  private View nsMoreNickFragmentChangeOldView;
  private View nsMoreNickFragmentChangeNewView;

  @UiThread
  public NSNicknameFragment_ViewBinding(final NSNicknameFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time when an id is missing from the layout or the view has
    // another type, and the message names the field.
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsMoreNickFragmentLogo = Utils.findRequiredViewAsType(source, R.id.ns_more_nick_fragment_logo, "field 'nsMoreNickFragmentLogo'", ImageView.class);
    target.nsMoreNickFragmentName = Utils.findRequiredViewAsType(source, R.id.ns_more_nick_fragment_name, "field 'nsMoreNickFragmentName'", TextView.class);
    // A clickable view is found once, cast for the field and reused for the listener; the message
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ns_more_nick_fragment_change, "field 'nsMoreNickFragmentChange' and method 'onNsMoreNickFragmentChangeClicked'");
    target.nsMoreNickFragmentChange = Utils.castView(view, R.id.ns_more_nick_fragment_change, "field 'nsMoreNickFragmentChange'", TextView.class);
    nsMoreNickFragmentChangeView = view;
    // DebouncingOnClickListener ignores clicks that follow another before the main thread
    // re-enables it, so a rapid double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreNickFragmentChangeClicked();
      }
    });
    target.nsMoreNickFragmentChangeStatus = Utils.findRequiredViewAsType(source, R.id.ns_more_nick_fragment_change_status, "field 'nsMoreNickFragmentChangeStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ns_more_nick_fragment_change_old, "field 'nsMoreNickFragmentChangeOld' and method 'onNsMoreNickFragmentChangeOldClicked'");
    target.nsMoreNickFragmentChangeOld = Utils.castView(view, R.id.ns_more_nick_fragment_change_old, "field 'nsMoreNickFragmentChangeOld'", TextView.class);
    nsMoreNickFragmentChangeOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreNickFragmentChangeOldClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_nick_fragment_change_new, "field 'nsMoreNickFragmentChangeNew' and method 'onNsMoreNickFragmentChangeNewClicked'");
    target.nsMoreNickFragmentChangeNew = Utils.castView(view, R.id.ns_more_nick_fragment_change_new, "field 'nsMoreNickFragmentChangeNew'", TextView.class);
    nsMoreNickFragmentChangeNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreNickFragmentChangeNewClicked();
      }
    });
    target.nsMoreNickFragmentChangeLl = Utils.findRequiredViewAsType(source, R.id.ns_more_nick_fragment_change_ll, "field 'nsMoreNickFragmentChangeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSNicknameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of touching fields that are already
    // cleared.
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsMoreNickFragmentLogo = null;
    target.nsMoreNickFragmentName = null;
    target.nsMoreNickFragmentChange = null;
    target.nsMoreNickFragmentChangeStatus = null;
    target.nsMoreNickFragmentChangeOld = null;
    target.nsMoreNickFragmentChangeNew = null;
    target.nsMoreNickFragmentChangeLl = null;

    // Removing the listeners cuts the link from the views back to the fragment, so a view kept
    // alive elsewhere cannot call into a fragment whose fields are now null.
    nsMoreNickFragmentChangeView.setOnClickListener(null);
    nsMoreNickFragmentChangeView = null;
    nsMoreNickFragmentChangeOldView.setOnClickListener(null);
    nsMoreNickFragmentChangeOldView = null;
    nsMoreNickFragmentChangeNewView.setOnClickListener(null);
    nsMoreNickFragmentChangeNewView = null;
  }
}
