/*
 * Connects the notice detail fragment's annotated fields to views in its inflated layout and
 * releases them again. The constructor finds each id under the given root and assigns the cast
 * view to the matching field. Required lookups fail with an error naming the field when the id is
 * missing or of the wrong type, while the two empty-state views are optional and may be left null.
 * unbind works once: it drops the fragment reference and nulls every field it set.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.message.R;

public class NSGroupNoticeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are set; null after unbind, which is how a repeated unbind is detected.
   */
  private NSGroupNoticeDetailFragment target;

  @UiThread
  public NSGroupNoticeDetailFragment_ViewBinding(NSGroupNoticeDetailFragment target, View source) {
    this.target = target;

    target.nsGroupNoticeDetailTitle = Utils.findRequiredViewAsType(source, R.id.ns_group_notice_detail_title, "field 'nsGroupNoticeDetailTitle'", TextView.class);
    target.nsGroupNoticeDetailUserName = Utils.findRequiredViewAsType(source, R.id.ns_im_group_notice_main_item_username, "field 'nsGroupNoticeDetailUserName'", TextView.class);
    target.nsGroupNoticeDetailTime = Utils.findRequiredViewAsType(source, R.id.ns_im_group_notice_main_item_time, "field 'nsGroupNoticeDetailTime'", TextView.class);
    target.nsGroupNoticeDetailReadcnt = Utils.findRequiredViewAsType(source, R.id.ns_im_group_notice_main_item_readcnt, "field 'nsGroupNoticeDetailReadcnt'", TextView.class);
    target.nsGroupNoticeDetailSrcLl = Utils.findRequiredViewAsType(source, R.id.ns_group_notice_detail_src_ll, "field 'nsGroupNoticeDetailSrcLl'", RelativeLayout.class);
    target.nsGroupNoticeDetailContent = Utils.findRequiredViewAsType(source, R.id.ns_group_notice_detail_content, "field 'nsGroupNoticeDetailContent'", TextView.class);
    target.nsGroupNoticeDetailRootRl = Utils.findRequiredViewAsType(source, R.id.ns_group_notice_detail_root_rl, "field 'nsGroupNoticeDetailRootRl'", RelativeLayout.class);
    target.nsGroupNoticeDetailScrollView = Utils.findRequiredViewAsType(source, R.id.ns_group_notice_detail_root_scrollview, "field 'nsGroupNoticeDetailScrollView'", ScrollView.class);
    target.nsGroupNoticeDetailScrollVieFrameLayout = Utils.findRequiredViewAsType(source, R.id.ns_group_notice_detail_delete_layout, "field 'nsGroupNoticeDetailScrollVieFrameLayout'", FrameLayout.class);
    // Optional lookups yield null instead of failing, matching the @Nullable fields in the
    // fragment.
    target.nsImManagerTEmptyImageIcon = Utils.findOptionalViewAsType(source, R.id.ns_im_manager_t_emptyImageIcon, "field 'nsImManagerTEmptyImageIcon'", ImageView.class);
    target.nsImManagerTEmptyTextView = Utils.findOptionalViewAsType(source, R.id.ns_im_manager_t_emptyTextView, "field 'nsImManagerTEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSGroupNoticeDetailFragment target = this.target;
    // A repeated call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree, while the
    // fragment itself can live on.
    target.nsGroupNoticeDetailTitle = null;
    target.nsGroupNoticeDetailUserName = null;
    target.nsGroupNoticeDetailTime = null;
    target.nsGroupNoticeDetailReadcnt = null;
    target.nsGroupNoticeDetailSrcLl = null;
    target.nsGroupNoticeDetailContent = null;
    target.nsGroupNoticeDetailRootRl = null;
    target.nsGroupNoticeDetailScrollView = null;
    target.nsGroupNoticeDetailScrollVieFrameLayout = null;
    target.nsImManagerTEmptyImageIcon = null;
    target.nsImManagerTEmptyTextView = null;
  }
}
