/*
 * Connects NSMixFragment to its inflated layout. The constructor looks up the web view container
 * by id and stores it in the fragment, failing when it is missing or of the wrong type, and unbind
 * clears that field.
 */
package com.obvivex.appnest.worktable.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.worktable.R;

public class NSMixFragment_ViewBinding implements Unbinder {
  private NSMixFragment target;

  @UiThread
  public NSMixFragment_ViewBinding(NSMixFragment target, View source) {
    this.target = target;

    target.nsWorktableWebviewLayout = Utils.findRequiredViewAsType(source, R.id.ns_worktable_webview_layout, "field 'nsWorktableWebviewLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSMixFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsWorktableWebviewLayout = null;
  }
}
