/*
 * Links the ten views that NSDocumentTransmitFragment declares with @BindView to the inflated
 * layout by id, and unbind clears them again.
 */
package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.document.R;

public class NSDocumentTransmitFragment_ViewBinding implements Unbinder {
  private NSDocumentTransmitFragment target;

  @UiThread
  public NSDocumentTransmitFragment_ViewBinding(NSDocumentTransmitFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source lacks the id or holds a view of another
    // type, so the layout must contain every id listed here.
    target.lineDingdanTvA = Utils.findRequiredViewAsType(source, R.id.line_dingdan_tv_a, "field 'lineDingdanTvA'", TextView.class);
    target.lineDingdanImgA = Utils.findRequiredViewAsType(source, R.id.line_dingdan_img_a, "field 'lineDingdanImgA'", ImageView.class);
    target.lineDingdanA = Utils.findRequiredViewAsType(source, R.id.line_dingdan_a, "field 'lineDingdanA'", LinearLayout.class);
    target.lineDingdanTvB = Utils.findRequiredViewAsType(source, R.id.line_dingdan_tv_b, "field 'lineDingdanTvB'", TextView.class);
    target.lineDingdanImgB = Utils.findRequiredViewAsType(source, R.id.line_dingdan_img_b, "field 'lineDingdanImgB'", ImageView.class);
    target.lineDingdanB = Utils.findRequiredViewAsType(source, R.id.line_dingdan_b, "field 'lineDingdanB'", LinearLayout.class);
    target.listViewTab1 = Utils.findRequiredViewAsType(source, R.id.listView_tab1, "field 'listViewTab1'", ListView.class);
    target.listViewTab2 = Utils.findRequiredViewAsType(source, R.id.listView_tab2, "field 'listViewTab2'", ListView.class);
    target.nsDocumentEmptyview = Utils.findRequiredViewAsType(source, R.id.ns_document_emptyview, "field 'nsDocumentEmptyview'", LinearLayout.class);
    target.nsDocumentTransmitEmpty = Utils.findRequiredViewAsType(source, R.id.ns_document_transmit_empty, "field 'nsDocumentTransmitEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSDocumentTransmitFragment target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // lineDingdanTvA becomes null here, and that is what makes the fragment's refreshView stop
    // touching views after onDestroyView.
    target.lineDingdanTvA = null;
    target.lineDingdanImgA = null;
    target.lineDingdanA = null;
    target.lineDingdanTvB = null;
    target.lineDingdanImgB = null;
    target.lineDingdanB = null;
    target.listViewTab1 = null;
    target.listViewTab2 = null;
    target.nsDocumentEmptyview = null;
    target.nsDocumentTransmitEmpty = null;
  }
}
