/*
 * Looks up the local-file fragment's list view and empty-state layout in the inflated view, stores
 * them in its fields, and clears them again on unbind. The target reference is dropped on the
 * first unbind, so a second call throws IllegalStateException.
 */
package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.document.R;

public class NSDocumentLocalFileFragment_ViewBinding implements Unbinder {
  private NSDocumentLocalFileFragment target;

  @UiThread
  public NSDocumentLocalFileFragment_ViewBinding(NSDocumentLocalFileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.listViewFilelist = Utils.findRequiredViewAsType(source, R.id.listView_filelist, "field 'listViewFilelist'", ListView.class);
    target.nsDocumentEmptyview = Utils.findRequiredViewAsType(source, R.id.ns_document_emptyview, "field 'nsDocumentEmptyview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDocumentLocalFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewFilelist = null;
    target.nsDocumentEmptyview = null;
  }
}
