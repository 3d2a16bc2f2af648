/*
 * Connects an NSFileDownloadFragment to its inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's fields. It also wires four clickable views
 * to the fragment's click methods, and unbind reverses all of this. The constructor runs once, on
 * the UI thread, after inflation. unbind may run only once after that; a second call throws. The
 * views that get listeners are also kept in this object's own fields, so unbind can detach those
 * listeners after it clears the fragment's references.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.message.R;

public class NSFileDownloadFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null target marks the bindings as cleared.
   */
  private NSFileDownloadFragment target;

  /**
   * Kept only so unbind can detach this view's listener; openView, saveToCloudView and resendView
   * play the same role for their views.
   */
  private View cancelView;

  private View openView;

  private View saveToCloudView;

  private View resendView;

  @UiThread
  public NSFileDownloadFragment_ViewBinding(final NSFileDownloadFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has another type, and the quoted text
    // names the field in that error, so a layout change fails here rather than as a later null.
    target.nsImMessageFiledownloadFileIcon = Utils.findRequiredViewAsType(source, R.id.ns_im_message_filedownload_file_icon, "field 'nsImMessageFiledownloadFileIcon'", ImageView.class);
    target.nsImMessageFiledownloadFilename = Utils.findRequiredViewAsType(source, R.id.ns_im_message_filedownload_filename, "field 'nsImMessageFiledownloadFilename'", TextView.class);
    target.processText = Utils.findRequiredViewAsType(source, R.id.ns_im_message_filedownload_process_text, "field 'processText'", TextView.class);
    target.nsImMessageFiledownloadLoading = Utils.findRequiredViewAsType(source, R.id.ns_im_message_filedownload_loading, "field 'nsImMessageFiledownloadLoading'", ProgressBar.class);
    // The cancel view is fetched as a plain View first because it is both a field and a click
    // source; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.ns_im_message_filedownload_cancel, "field 'nsImMessageFiledownloadCancel' and method 'onViewClicked'");
    target.nsImMessageFiledownloadCancel = Utils.castView(view, R.id.ns_im_message_filedownload_cancel, "field 'nsImMessageFiledownloadCancel'", ImageView.class);
    cancelView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // moved on, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_im_message_filedownload_open, "field 'nsImMessageFiledownloadOpen' and method 'onViewOpenClicked'");
    target.nsImMessageFiledownloadOpen = Utils.castView(view, R.id.ns_im_message_filedownload_open, "field 'nsImMessageFiledownloadOpen'", TextView.class);
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewOpenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_im_message_filedownload_savetocloud, "field 'nsImMessageFiledownloadSavetocloud' and method 'onViewSaveClicked'");
    target.nsImMessageFiledownloadSavetocloud = Utils.castView(view, R.id.ns_im_message_filedownload_savetocloud, "field 'nsImMessageFiledownloadSavetocloud'", TextView.class);
    saveToCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSaveClicked();
      }
    });
    // Clicks on the resend view go to onViewSendClicked, so trace this view by that method name
    // rather than by the view's own name.
    view = Utils.findRequiredView(source, R.id.ns_im_message_filedownload_resend, "field 'nsImMessageFiledownloadResend' and method 'onViewSendClicked'");
    target.nsImMessageFiledownloadResend = Utils.castView(view, R.id.ns_im_message_filedownload_resend, "field 'nsImMessageFiledownloadResend'", TextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSendClicked();
      }
    });
    target.nsImMessageFiledownloadBottom = Utils.findRequiredViewAsType(source, R.id.ns_im_message_filedownload_bottom, "field 'nsImMessageFiledownloadBottom'", LinearLayout.class);
    target.nsImMessageFiledownloadSavetocloudLayout = Utils.findRequiredViewAsType(source, R.id.ns_im_message_filedownload_savetocloud_layout, "field 'nsImMessageFiledownloadSavetocloudLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSFileDownloadFragment target = this.target;
    // Reading target into a local before nulling the field lets the rest of this call clear the
    // fragment, while any later call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields keeps the fragment from holding views of a layout that is being torn
    // down.
    target.nsImMessageFiledownloadFileIcon = null;
    target.nsImMessageFiledownloadFilename = null;
    target.processText = null;
    target.nsImMessageFiledownloadLoading = null;
    target.nsImMessageFiledownloadCancel = null;
    target.nsImMessageFiledownloadOpen = null;
    target.nsImMessageFiledownloadSavetocloud = null;
    target.nsImMessageFiledownloadResend = null;
    target.nsImMessageFiledownloadBottom = null;
    target.nsImMessageFiledownloadSavetocloudLayout = null;

    // Each listener is removed so the view no longer references the fragment through the anonymous
    // listener.
    cancelView.setOnClickListener(null);
    cancelView = null;
    openView.setOnClickListener(null);
    openView = null;
    saveToCloudView.setOnClickListener(null);
    saveToCloudView = null;
    resendView.setOnClickListener(null);
    resendView = null;
  }
}
