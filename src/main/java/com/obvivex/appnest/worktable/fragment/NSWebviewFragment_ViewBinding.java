/*
 * Attaches NSWebviewFragment's web view, its container, a right title text and a progress bar from
 * the inflated layout to the fragment's fields. Each lookup is required, so a missing id or a
 * wrong view type fails at bind time. unbind nulls all four fields and releases the target, and a
 * second call throws.
 */
package com.obvivex.appnest.worktable.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.worktable.R;

public class NSWebviewFragment_ViewBinding implements Unbinder {
  private NSWebviewFragment target;

  @UiThread
  public NSWebviewFragment_ViewBinding(NSWebviewFragment target, View source) {
    this.target = target;

    target.nsWorktableWebview = Utils.findRequiredViewAsType(source, R.id.ns_worktable_webview, "field 'nsWorktableWebview'", WebView.class);
    target.nsWorktableWebviewLayout = Utils.findRequiredViewAsType(source, R.id.ns_worktable_webview_layout, "field 'nsWorktableWebviewLayout'", FrameLayout.class);
    target.nsSdkRighttitle2 = Utils.findRequiredViewAsType(source, R.id.ns_sdk_righttitle2, "field 'nsSdkRighttitle2'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSWebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding none of these views once it is unbound.
    target.nsWorktableWebview = null;
    target.nsWorktableWebviewLayout = null;
    target.nsSdkRighttitle2 = null;
    target.progressBar = null;
  }
}
