/*
 * Generated ButterKnife binder for NSBindNewFragment. The constructor finds the phone EditText in
 * the inflated view and assigns it to the fragment, failing if the id is missing or is not an
 * EditText; unbind clears it again.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSBindNewFragment_ViewBinding implements Unbinder {
  private NSBindNewFragment target;

  @UiThread
  public NSBindNewFragment_ViewBinding(NSBindNewFragment target, View source) {
    this.target = target;

    target.nsMoreBindNewPhone = Utils.findRequiredViewAsType(source, R.id.ns_more_bind_new_phone, "field 'nsMoreBindNewPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSBindNewFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsMoreBindNewPhone = null;
  }
}
