/*
 * Links the home fragment's six layout fields to views by id and releases them again. The
 * constructor looks up each view in source and casts it to RelativeLayout, failing with a message
 * naming the field when a view is missing or of another type. unbind nulls every field and the
 * target so the view tree can be released.
 */
package com.obvivex.appnest.document;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NSDocumentHomeFragment_ViewBinding implements Unbinder {
  private NSDocumentHomeFragment target;

  @UiThread
  public NSDocumentHomeFragment_ViewBinding(NSDocumentHomeFragment target, View source) {
    this.target = target;

    target.layoutShareFile = Utils.findRequiredViewAsType(source, R.id.layout_share_file, "field 'layoutShareFile'", RelativeLayout.class);
    target.layoutPersonalFile = Utils.findRequiredViewAsType(source, R.id.layout_personal_file, "field 'layoutPersonalFile'", RelativeLayout.class);
    target.layoutTransmitFile = Utils.findRequiredViewAsType(source, R.id.layout_transmit_file, "field 'layoutTransmitFile'", RelativeLayout.class);
    target.layoutDownloadedFile = Utils.findRequiredViewAsType(source, R.id.layout_downloaded_file, "field 'layoutDownloadedFile'", RelativeLayout.class);
    target.layoutChatFile = Utils.findRequiredViewAsType(source, R.id.layout_chat_file, "field 'layoutChatFile'", RelativeLayout.class);
    target.layoutPublicFile = Utils.findRequiredViewAsType(source, R.id.layout_public_file, "field 'layoutPublicFile'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDocumentHomeFragment target = this.target;
    // A second unbind is rejected, so the fragment must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutShareFile = null;
    target.layoutPersonalFile = null;
    target.layoutTransmitFile = null;
    target.layoutDownloadedFile = null;
    target.layoutChatFile = null;
    target.layoutPublicFile = null;
  }
}
