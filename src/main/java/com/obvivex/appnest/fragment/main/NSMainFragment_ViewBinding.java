package com.obvivex.appnest.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.R;

public class NSMainFragment_ViewBinding implements Unbinder {
  private NSMainFragment target;

  @UiThread
  public NSMainFragment_ViewBinding(NSMainFragment target, View source) {
    this.target = target;

    target.mTranslucentCover = Utils.findRequiredViewAsType(source, R.id.translucent_cover, "field 'mTranslucentCover'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTranslucentCover = null;
  }
}
