/*
 * Assigns the fragment's four view fields from the inflated layout and sets them back to null on
 * unbind.
 */
package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSHorizontalNavigationView;
import com.obvivex.appnest.document.R;

public class NSDocumentSelectFolderment_ViewBinding implements Unbinder {
  private NSDocumentSelectFolderment target;

  @UiThread
  public NSDocumentSelectFolderment_ViewBinding(NSDocumentSelectFolderment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a view of a different type.
    target.listViewShareFile = Utils.findRequiredViewAsType(source, R.id.listView_share_file, "field 'listViewShareFile'", ListView.class);
    target.nsDocumentNvHierarchy = Utils.findRequiredViewAsType(source, R.id.ns_document_nv_hierarchy, "field 'nsDocumentNvHierarchy'", NSHorizontalNavigationView.class);
    target.txtNewFolder = Utils.findRequiredViewAsType(source, R.id.txt_new_folder, "field 'txtNewFolder'", TextView.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'txtSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDocumentSelectFolderment target = this.target;
    // A second unbind throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewShareFile = null;
    target.nsDocumentNvHierarchy = null;
    target.txtNewFolder = null;
    target.txtSave = null;
  }
}
