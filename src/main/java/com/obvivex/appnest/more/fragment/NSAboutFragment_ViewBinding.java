/*
 * Connects an NSAboutFragment to its inflated layout. The constructor stores seven views in the
 * fragment's fields and attaches click listeners to five views. Four of those listeners forward
 * the clicked view to onViewClicked, and the logo's listener calls
 * onNsMoreAboutFragmentLogoClicked. The five clicked views are also kept in this object's own
 * fields so that unbind can detach their listeners later. The constructor runs on the UI thread
 * once the layout exists, and unbind may run only once after it.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSAboutFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind, which treats null as meaning the bindings
   * were already cleared.
   */
  private NSAboutFragment target;

  private View view2131427728;

  private View view2131427734;

  private View view2131427723;

  private View view2131427718;

  private View view2131427731;

  @UiThread
  public NSAboutFragment_ViewBinding(final NSAboutFragment target, View source) {
    this.target = target;

    View view;
    target.nsMoreAboutFragmentRoot = Utils.findRequiredViewAsType(source, R.id.ns_more_about_fragment_root, "field 'nsMoreAboutFragmentRoot'", RelativeLayout.class);
    target.nsMoreAboutFragmentVersion = Utils.findRequiredViewAsType(source, R.id.ns_more_about_fragment_version, "field 'nsMoreAboutFragmentVersion'", TextView.class);
    // The description string only feeds the error raised when a required view is missing or has
    // the wrong type. Looking the row up as a plain View first lets one lookup both fill the typed
    // field and receive the listener.
    view = Utils.findRequiredView(source, R.id.ns_more_about_fragment_feedback_ll, "field 'nsMoreAboutFragmentFeedbackLl' and method 'onViewClicked'");
    target.nsMoreAboutFragmentFeedbackLl = Utils.castView(view, R.id.ns_more_about_fragment_feedback_ll, "field 'nsMoreAboutFragmentFeedbackLl'", LinearLayout.class);
    view2131427728 = view;
    // The DebouncingOnClickListener drops rapid repeat clicks. All four row listeners pass the
    // clicked view, so onViewClicked must tell the rows apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_about_fragment_update_ll, "field 'nsMoreAboutFragmentUpdateLl' and method 'onViewClicked'");
    target.nsMoreAboutFragmentUpdateLl = Utils.castView(view, R.id.ns_more_about_fragment_update_ll, "field 'nsMoreAboutFragmentUpdateLl'", LinearLayout.class);
    view2131427734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_about_fragment_download_ll, "field 'nsMoreAboutFragmentDownloadLl' and method 'onViewClicked'");
    target.nsMoreAboutFragmentDownloadLl = Utils.castView(view, R.id.ns_more_about_fragment_download_ll, "field 'nsMoreAboutFragmentDownloadLl'", LinearLayout.class);
    view2131427723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_about_fragment_develop_ll, "field 'nsMoreAboutFragmentDevelopLl' and method 'onViewClicked'");
    target.nsMoreAboutFragmentDevelopLl = Utils.castView(view, R.id.ns_more_about_fragment_develop_ll, "field 'nsMoreAboutFragmentDevelopLl'", LinearLayout.class);
    view2131427718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nsMoreAboutFragmentCompany = Utils.findRequiredViewAsType(source, R.id.ns_more_about_fragment_company, "field 'nsMoreAboutFragmentCompany'", TextView.class);
    // The logo has no matching field in the fragment, so view2131427731 is its only reference
    // here, kept so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.ns_more_about_fragment_logo, "method 'onNsMoreAboutFragmentLogoClicked'");
    view2131427731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreAboutFragmentLogoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSAboutFragment target = this.target;
    // Because target is cleared before anything else, a second call finds null and throws instead
    // of running again on fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsMoreAboutFragmentRoot = null;
    target.nsMoreAboutFragmentVersion = null;
    target.nsMoreAboutFragmentFeedbackLl = null;
    target.nsMoreAboutFragmentUpdateLl = null;
    target.nsMoreAboutFragmentDownloadLl = null;
    target.nsMoreAboutFragmentDevelopLl = null;
    target.nsMoreAboutFragmentCompany = null;

    // Removing each listener lets the views drop the anonymous listeners, which capture the
    // fragment as target, so clicks no longer reach it after unbinding.
    view2131427728.setOnClickListener(null);
    view2131427728 = null;
    view2131427734.setOnClickListener(null);
    view2131427734 = null;
    view2131427723.setOnClickListener(null);
    view2131427723 = null;
    view2131427718.setOnClickListener(null);
    view2131427718 = null;
    view2131427731.setOnClickListener(null);
    view2131427731 = null;
  }
}
