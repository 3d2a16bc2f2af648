/*
 * Binds the search header row's views for NSStarContactAdapter: the constructor looks up the
 * search field and the clear icon in the row view by id and stores them on the holder, and unbind
 * later releases both references.
 */
package com.obvivex.appnest.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.contact.R;

public class NSStarContactAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NSStarContactAdapter.HeaderViewHolder target;

  @UiThread
  public NSStarContactAdapter$HeaderViewHolder_ViewBinding(NSStarContactAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchEditText'", NSSearchEditText.class);
    target.mClearImage = Utils.findRequiredViewAsType(source, R.id.clear_image, "field 'mClearImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSStarContactAdapter.HeaderViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once; target is nulled before the view fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.mClearImage = null;
  }
}
