/*
 * Connects the set-pattern fragment to its inflated layout. The constructor fills the preview, the
 * input lock view and the subtitle fields by id and type. unbind clears them and may be called
 * only once.
 */
package com.obvivex.appnest.pwd.pattern.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.pwd.R;
import com.obvivex.appnest.pwd.view.NSPatternLockView;

public class NSSetPatternFragment_ViewBinding implements Unbinder {
  private NSSetPatternFragment target;

  @UiThread
  public NSSetPatternFragment_ViewBinding(NSSetPatternFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or has the wrong class.
    target.mPreviewPattern = Utils.findRequiredViewAsType(source, R.id.preview_pattern, "field 'mPreviewPattern'", NSPatternLockView.class);
    target.mCurrentPattern = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mCurrentPattern'", NSPatternLockView.class);
    target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSSetPatternFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewPattern = null;
    target.mCurrentPattern = null;
    target.mSubtitleView = null;
  }
}
