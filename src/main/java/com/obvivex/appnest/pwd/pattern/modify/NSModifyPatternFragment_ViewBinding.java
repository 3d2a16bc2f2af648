/*
 * Connects the modify-pattern fragment to its inflated layout. The constructor looks up three
 * views by id, checks their types and stores them in the fragment's fields. unbind nulls those
 * fields and can run only once per binding.
 */
package com.obvivex.appnest.pwd.pattern.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.pwd.R;
import com.obvivex.appnest.pwd.view.NSPatternLockView;

public class NSModifyPatternFragment_ViewBinding implements Unbinder {
  private NSModifyPatternFragment target;

  @UiThread
  public NSModifyPatternFragment_ViewBinding(NSModifyPatternFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong class, and the
    // quoted text names the field in that error.
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", NSPortraitLayout.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", NSPatternLockView.class);
    target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSModifyPatternFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileImage = null;
    target.mPatternLockView = null;
    target.mSubtitleView = null;
  }
}
