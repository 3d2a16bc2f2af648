/*
 * Connects NSAnonymousMemberFragment's portrait and nickname fields to views in an inflated
 * layout. Each view must exist and match its type, or the lookup fails. unbind clears the fields
 * and the target; a second call throws IllegalStateException.
 */
package com.obvivex.appnest.moments.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.moments.R;

public class NSAnonymousMemberFragment_ViewBinding implements Unbinder {
  private NSAnonymousMemberFragment target;

  @UiThread
  public NSAnonymousMemberFragment_ViewBinding(NSAnonymousMemberFragment target, View source) {
    this.target = target;

    target.mPortraitImage = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'mPortraitImage'", ImageView.class);
    target.mNicknameText = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'mNicknameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSAnonymousMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPortraitImage = null;
    target.mNicknameText = null;
  }
}
