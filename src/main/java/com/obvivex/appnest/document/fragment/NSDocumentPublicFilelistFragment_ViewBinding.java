package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obvivex.appnest.base.view.NSHorizontalNavigationView;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.document.R;

public class NSDocumentPublicFilelistFragment_ViewBinding implements Unbinder {
  private NSDocumentPublicFilelistFragment target;

  @UiThread
  public NSDocumentPublicFilelistFragment_ViewBinding(final NSDocumentPublicFilelistFragment target, View source) {
    this.target = target;

    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.ns_document_layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    target.layoutItemDownload = Utils.findRequiredViewAsType(source, R.id.ns_document_btn_item_download, "field 'layoutItemDownload'", LinearLayout.class);
    target.layoutItemMove = Utils.findRequiredViewAsType(source, R.id.ns_document_btn_item_move, "field 'layoutItemMove'", LinearLayout.class);
    target.layoutItemDelete = Utils.findRequiredViewAsType(source, R.id.ns_document_btn_item_delete, "field 'layoutItemDelete'", LinearLayout.class);
    target.layoutOperate = Utils.findRequiredViewAsType(source, R.id.ns_document_layout_operate, "field 'layoutOperate'", LinearLayout.class);
    target.layoutItemShare = Utils.findRequiredViewAsType(source, R.id.ns_document_btn_item_share, "field 'layoutItemShare'", LinearLayout.class);
    target.nsDocumentNvHierarchy = Utils.findRequiredViewAsType(source, R.id.ns_document_hierarchy, "field 'nsDocumentNvHierarchy'", NSHorizontalNavigationView.class);
    target.listViewShareFile = Utils.findRequiredViewAsType(source, R.id.ns_document_listview, "field 'listViewShareFile'", ListView.class);
    target.nsTwinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ns_document_refreshview, "field 'nsTwinklingRefreshLayout'", NSTwinklingRefreshLayout.class);
    target.imgItemDownload = Utils.findRequiredViewAsType(source, R.id.ns_document_img_item_download, "field 'imgItemDownload'", ImageView.class);
    target.txtItemDownload = Utils.findRequiredViewAsType(source, R.id.ns_document_txt_item_download, "field 'txtItemDownload'", TextView.class);
    target.nsDocumentEmptyview = Utils.findRequiredViewAsType(source, R.id.ns_document_empty_view, "field 'nsDocumentEmptyview'", LinearLayout.class);
    target.nsSearchButton = Utils.findRequiredViewAsType(source, R.id.ns_document_search_btn, "field 'nsSearchButton'", NSSearchButton.class);
    target.txtSend = Utils.findRequiredViewAsType(source, R.id.ns_document_txt_send, "field 'txtSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDocumentPublicFilelistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBottom = null;
    target.layoutItemDownload = null;
    target.layoutItemMove = null;
    target.layoutItemDelete = null;
    target.layoutOperate = null;
    target.layoutItemShare = null;
    target.nsDocumentNvHierarchy = null;
    target.listViewShareFile = null;
    target.nsTwinklingRefreshLayout = null;
    target.imgItemDownload = null;
    target.txtItemDownload = null;
    target.nsDocumentEmptyview = null;
    target.nsSearchButton = null;
    target.txtSend = null;
  }
}
