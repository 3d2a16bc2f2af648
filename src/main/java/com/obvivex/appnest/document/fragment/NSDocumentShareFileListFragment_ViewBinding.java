/*
 * Wires the views of NSDocumentShareFileListFragment to its fields by id. These are a search
 * button, the list and its empty view, a horizontal navigation view, and a bottom layout with
 * download and move items, each made of an image, a text and a container. The constructor fills
 * all eleven fields from the given root view. unbind nulls the same eleven fields and can run only
 * once.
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

public class NSDocumentShareFileListFragment_ViewBinding implements Unbinder {
  private NSDocumentShareFileListFragment target;

  @UiThread
  public NSDocumentShareFileListFragment_ViewBinding(NSDocumentShareFileListFragment target,
      View source) {
    this.target = target;

    // Each lookup requires source to hold a view with this id and type. A missing or mismatched
    // view stops binding with an exception naming the field, so the layout and these fields must
    // change together.
    target.nsSearchButton = Utils.findRequiredViewAsType(source, R.id.ns_document_edit_search, "field 'nsSearchButton'", NSSearchButton.class);
    target.listViewShareFile = Utils.findRequiredViewAsType(source, R.id.listView_share_file, "field 'listViewShareFile'", ListView.class);
    target.nsDocumentNvHierarchy = Utils.findRequiredViewAsType(source, R.id.ns_document_nv_hierarchy, "field 'nsDocumentNvHierarchy'", NSHorizontalNavigationView.class);
    target.imgItemDownload = Utils.findRequiredViewAsType(source, R.id.img_item_download, "field 'imgItemDownload'", ImageView.class);
    target.txtItemDownload = Utils.findRequiredViewAsType(source, R.id.txt_item_download, "field 'txtItemDownload'", TextView.class);
    target.layoutItemDownload = Utils.findRequiredViewAsType(source, R.id.layout_item_download, "field 'layoutItemDownload'", LinearLayout.class);
    target.imgItemMove = Utils.findRequiredViewAsType(source, R.id.img_item_move, "field 'imgItemMove'", ImageView.class);
    // The move container's text is bound to the field txtItemSave, from the id txt_item_save.
    target.txtItemSave = Utils.findRequiredViewAsType(source, R.id.txt_item_save, "field 'txtItemSave'", TextView.class);
    target.layoutItemMove = Utils.findRequiredViewAsType(source, R.id.layout_item_move, "field 'layoutItemMove'", LinearLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    target.nsDocumentEmptyview = Utils.findRequiredViewAsType(source, R.id.ns_document_emptyview, "field 'nsDocumentEmptyview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDocumentShareFileListFragment target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException rather than null
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the fragment holds no views from the destroyed tree; the fragment
    // must not touch these fields after unbind.
    target.nsSearchButton = null;
    target.listViewShareFile = null;
    target.nsDocumentNvHierarchy = null;
    target.imgItemDownload = null;
    target.txtItemDownload = null;
    target.layoutItemDownload = null;
    target.imgItemMove = null;
    target.txtItemSave = null;
    target.layoutItemMove = null;
    target.layoutBottom = null;
    target.nsDocumentEmptyview = null;
  }
}
