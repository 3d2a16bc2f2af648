/*
 * Connects the three views that NSDocumentShareFileFragment declares with @BindView to the
 * inflated layout by id, and clears them again on unbind.
 */
package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.document.R;

public class NSDocumentShareFileFragment_ViewBinding implements Unbinder {
  private NSDocumentShareFileFragment target;

  @UiThread
  public NSDocumentShareFileFragment_ViewBinding(NSDocumentShareFileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when source lacks the id or
    // holds a view of another type, so every id here must exist in the layout.
    target.nsSearchButton = Utils.findRequiredViewAsType(source, R.id.ns_document_edit_search, "field 'nsSearchButton'", NSSearchButton.class);
    target.listViewShareFile = Utils.findRequiredViewAsType(source, R.id.listView_share_file, "field 'listViewShareFile'", ListView.class);
    target.nsDocumentEmptyview = Utils.findRequiredViewAsType(source, R.id.ns_document_emptyview, "field 'nsDocumentEmptyview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDocumentShareFileFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws IllegalStateException
    // instead of running again. Each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSearchButton = null;
    target.listViewShareFile = null;
    target.nsDocumentEmptyview = null;
  }
}
