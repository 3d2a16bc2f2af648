/*
 * Connects the document preview fragment to its inflated layout. It finds the previous and next
 * labels, the WebView, the page counter and the bottom navigation bar by id and stores them in the
 * fragment's fields. A missing view or a wrong type makes the lookup fail.
 */
package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.document.R;

public class NSDoPreviewFragment_ViewBinding implements Unbinder {
  private NSDoPreviewFragment target;

  @UiThread
  public NSDoPreviewFragment_ViewBinding(NSDoPreviewFragment target, View source) {
    this.target = target;

    target.nsSdkPreviewPre = Utils.findRequiredViewAsType(source, R.id.ns_sdk_preview_pre, "field 'nsSdkPreviewPre'", TextView.class);
    target.nsSdkPreviewNext = Utils.findRequiredViewAsType(source, R.id.ns_sdk_preview_next, "field 'nsSdkPreviewNext'", TextView.class);
    target.nsSdkPreviewWebview = Utils.findRequiredViewAsType(source, R.id.ns_sdk_preview_webview, "field 'nsSdkPreviewWebview'", WebView.class);
    target.nsSdkPriviewSpinner = Utils.findRequiredViewAsType(source, R.id.ns_sdk_priview_spinner, "field 'nsSdkPriviewSpinner'", TextView.class);
    target.nsSdkPreviewBottom = Utils.findRequiredViewAsType(source, R.id.ns_sdk_preview_bottom, "field 'nsSdkPreviewBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDoPreviewFragment target = this.target;
    // After the first call target is null, so a second unbind throws. No listeners are set here
    // because the fragment attaches its own click handlers, so only the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkPreviewPre = null;
    target.nsSdkPreviewNext = null;
    target.nsSdkPreviewWebview = null;
    target.nsSdkPriviewSpinner = null;
    target.nsSdkPreviewBottom = null;
  }
}
