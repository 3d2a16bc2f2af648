/*
 * Binds the member row's views for NSStarContactAdapter: the constructor finds the option icon,
 * portrait layout and name text by id in the row view through findRequiredViewAsType, which throws
 * if a view is absent or of another type, and unbind releases all three.
 */
package com.obvivex.appnest.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.contact.R;

public class NSStarContactAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NSStarContactAdapter.ItemViewHolder target;

  @UiThread
  public NSStarContactAdapter$ItemViewHolder_ViewBinding(NSStarContactAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mOptionIcon = Utils.findRequiredViewAsType(source, R.id.option_icon, "field 'mOptionIcon'", ImageView.class);
    target.mPortraitLayout = Utils.findRequiredViewAsType(source, R.id.portrait_layout, "field 'mPortraitLayout'", NSPortraitLayout.class);
    target.mUsernameText = Utils.findRequiredViewAsType(source, R.id.username_text, "field 'mUsernameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSStarContactAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call sets target to null before clearing
    // the three view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionIcon = null;
    target.mPortraitLayout = null;
    target.mUsernameText = null;
  }
}
