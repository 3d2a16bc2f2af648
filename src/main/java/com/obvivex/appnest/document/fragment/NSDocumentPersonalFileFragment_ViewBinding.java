/*
 * Finds sixteen required views in the inflated layout and stores them in the personal-file
 * fragment's fields. These are the search button, list, refresh layout, folder navigation bar, the
 * download, move, share and delete action items, the send text, the bottom bar, the operate panel
 * and the empty-state layout. No click listeners are attached here. unbind sets every one of those
 * fields and the stored target back to null, so a second unbind throws.
 */
package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSHorizontalNavigationView;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

public class NSDocumentPersonalFileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; this field is also what marks the binding
   * as already cleared.
   */
  private NSDocumentPersonalFileFragment target;

  @UiThread
  public NSDocumentPersonalFileFragment_ViewBinding(NSDocumentPersonalFileFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or the view has another type, so the
    // layout must contain all sixteen ids.
    target.nsSearchButton = Utils.findRequiredViewAsType(source, R.id.ns_document_edit_search, "field 'nsSearchButton'", NSSearchButton.class);
    target.listViewShareFile = Utils.findRequiredViewAsType(source, R.id.listView_share_file, "field 'listViewShareFile'", ListView.class);
    target.nsTwinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ns_document_refresh_categoryList, "field 'nsTwinklingRefreshLayout'", NSTwinklingRefreshLayout.class);
    target.nsDocumentNvHierarchy = Utils.findRequiredViewAsType(source, R.id.ns_document_nv_hierarchy, "field 'nsDocumentNvHierarchy'", NSHorizontalNavigationView.class);
    // Download and share bind both an icon and a text view, while move and delete bind only their
    // container layouts.
    target.imgItemDownload = Utils.findRequiredViewAsType(source, R.id.img_item_download, "field 'imgItemDownload'", ImageView.class);
    target.txtItemDownload = Utils.findRequiredViewAsType(source, R.id.txt_item_download, "field 'txtItemDownload'", TextView.class);
    target.layoutItemDownload = Utils.findRequiredViewAsType(source, R.id.layout_item_download, "field 'layoutItemDownload'", LinearLayout.class);
    target.layoutItemMove = Utils.findRequiredViewAsType(source, R.id.layout_item_move, "field 'layoutItemMove'", LinearLayout.class);
    target.layoutItemShare = Utils.findRequiredViewAsType(source, R.id.layout_item_share, "field 'layoutItemShare'", LinearLayout.class);
    target.imgItemShare = Utils.findRequiredViewAsType(source, R.id.img_item_share, "field 'imgItemShare'", ImageView.class);
    target.txtItemShare = Utils.findRequiredViewAsType(source, R.id.txt_item_share, "field 'txtItemShare'", TextView.class);
    target.layoutItemDelete = Utils.findRequiredViewAsType(source, R.id.layout_item_delete, "field 'layoutItemDelete'", LinearLayout.class);
    target.txtSend = Utils.findRequiredViewAsType(source, R.id.txt_send, "field 'txtSend'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    target.layoutOperate = Utils.findRequiredViewAsType(source, R.id.layout_person_file_operate, "field 'layoutOperate'", LinearLayout.class);
    target.nsDocumentEmptyview = Utils.findRequiredViewAsType(source, R.id.ns_document_emptyview, "field 'nsDocumentEmptyview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the clearing below still
    // reaches the fragment.
    NSDocumentPersonalFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so the fragment keeps no views from
    // a destroyed layout.
    target.nsSearchButton = null;
    target.listViewShareFile = null;
    target.nsTwinklingRefreshLayout = null;
    target.nsDocumentNvHierarchy = null;
    target.imgItemDownload = null;
    target.txtItemDownload = null;
    target.layoutItemDownload = null;
    target.layoutItemMove = null;
    target.layoutItemShare = null;
    target.imgItemShare = null;
    target.txtItemShare = null;
    target.layoutItemDelete = null;
    target.txtSend = null;
    target.layoutBottom = null;
    target.layoutOperate = null;
    target.nsDocumentEmptyview = null;
  }
}
