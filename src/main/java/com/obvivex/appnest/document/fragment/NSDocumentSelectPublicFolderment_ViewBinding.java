/*
 * Binds the fragment's four view fields by resource id and clears them on unbind. ButterKnife.bind
 * in onCreateView returns this object, and onDestroyView calls unbind on it.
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

public class NSDocumentSelectPublicFolderment_ViewBinding implements Unbinder {
  private NSDocumentSelectPublicFolderment target;

  @UiThread
  public NSDocumentSelectPublicFolderment_ViewBinding(NSDocumentSelectPublicFolderment target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type; the quoted field name
    // appears in that message.
    target.listViewShareFile = Utils.findRequiredViewAsType(source, R.id.listView_share_file, "field 'listViewShareFile'", ListView.class);
    target.nsDocumentNvHierarchy = Utils.findRequiredViewAsType(source, R.id.ns_document_nv_hierarchy, "field 'nsDocumentNvHierarchy'", NSHorizontalNavigationView.class);
    target.txtNewFolder = Utils.findRequiredViewAsType(source, R.id.txt_new_folder, "field 'txtNewFolder'", TextView.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'txtSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDocumentSelectPublicFolderment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewShareFile = null;
    target.nsDocumentNvHierarchy = null;
    target.txtNewFolder = null;
    target.txtSave = null;
  }
}
