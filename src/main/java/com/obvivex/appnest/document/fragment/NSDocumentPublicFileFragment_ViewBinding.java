/*
 * Looks up the public-file fragment's search button, list and empty-state layout in the inflated
 * view, and nulls those fields on unbind. The stored target shows whether the binding is still
 * live, so a second unbind throws IllegalStateException.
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

public class NSDocumentPublicFileFragment_ViewBinding implements Unbinder {
  private NSDocumentPublicFileFragment target;

  @UiThread
  public NSDocumentPublicFileFragment_ViewBinding(NSDocumentPublicFileFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws when its id is missing or the view has another type, so the
    // layout must contain all three ids.
    target.nsSearchButton = Utils.findRequiredViewAsType(source, R.id.ns_document_edit_search, "field 'nsSearchButton'", NSSearchButton.class);
    target.listViewShareFile = Utils.findRequiredViewAsType(source, R.id.listView_share_file, "field 'listViewShareFile'", ListView.class);
    target.nsDocumentEmptyview = Utils.findRequiredViewAsType(source, R.id.ns_document_emptyview, "field 'nsDocumentEmptyview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDocumentPublicFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSearchButton = null;
    target.listViewShareFile = null;
    target.nsDocumentEmptyview = null;
  }
}
