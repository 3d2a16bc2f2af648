/*
 * Connects two views to an NSDownloadManagerFragment. The constructor looks up the file list and
 * the empty-state layout by id in the source view, each required and of a fixed type, and assigns
 * them to the fragment's fields. unbind clears those fields and this binding's target, so calling
 * it a second time throws IllegalStateException.
 */
package com.obvivex.appnest.worktable.appmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.worktable.R;

public class NSDownloadManagerFragment_ViewBinding implements Unbinder {
  private NSDownloadManagerFragment target;

  @UiThread
  public NSDownloadManagerFragment_ViewBinding(NSDownloadManagerFragment target, View source) {
    this.target = target;
    target.listViewFilelist = Utils.findRequiredViewAsType(source, R.id.listView_filelist, "field 'listViewFilelist'", ListView.class);
    target.nsDocumentEmptyview = Utils.findRequiredViewAsType(source, R.id.ns_document_emptyview, "field 'nsDocumentEmptyview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDownloadManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewFilelist = null;
    target.nsDocumentEmptyview = null;
  }
}
