package com.obvivex.appnest.worktable.appmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;
import com.obvivex.appnest.worktable.R;

public class NSWorktableAppStoreFragment_ViewBinding implements Unbinder {
  private NSWorktableAppStoreFragment target;

  @UiThread
  public NSWorktableAppStoreFragment_ViewBinding(NSWorktableAppStoreFragment target, View source) {
    this.target = target;

    target.lineDingdanA = Utils.findRequiredViewAsType(source, R.id.line_dingdan_a, "field 'lineDingdanA'", LinearLayout.class);
    target.lineDingdanImgA = Utils.findRequiredViewAsType(source, R.id.line_dingdan_img_a, "field 'lineDingdanImgA'", ImageView.class);
    target.lineDingdanTvA = Utils.findRequiredViewAsType(source, R.id.line_dingdan_tv_a, "field 'lineDingdanTvA'", TextView.class);
    target.lineDingdanB = Utils.findRequiredViewAsType(source, R.id.line_dingdan_b, "field 'lineDingdanB'", LinearLayout.class);
    target.lineDingdanImgB = Utils.findRequiredViewAsType(source, R.id.line_dingdan_img_b, "field 'lineDingdanImgB'", ImageView.class);
    target.lineDingdanTvB = Utils.findRequiredViewAsType(source, R.id.line_dingdan_tv_b, "field 'lineDingdanTvB'", TextView.class);
    target.lineDingdanC = Utils.findRequiredViewAsType(source, R.id.line_dingdan_c, "field 'lineDingdanC'", LinearLayout.class);
    target.lineDingdanImgC = Utils.findRequiredViewAsType(source, R.id.line_dingdan_img_c, "field 'lineDingdanImgC'", ImageView.class);
    target.lineDingdanTvC = Utils.findRequiredViewAsType(source, R.id.line_dingdan_tv_c, "field 'lineDingdanTvC'", TextView.class);
    target.lineDingdanD = Utils.findRequiredViewAsType(source, R.id.line_dingdan_d, "field 'lineDingdanD'", LinearLayout.class);
    target.lineDingdanImgD = Utils.findRequiredViewAsType(source, R.id.line_dingdan_img_d, "field 'lineDingdanImgD'", ImageView.class);
    target.lineDingdanTvD = Utils.findRequiredViewAsType(source, R.id.line_dingdan_tv_d, "field 'lineDingdanTvD'", TextView.class);
    target.partyCourseDetailCongressRefresh = Utils.findRequiredViewAsType(source, R.id.party_course_detail_congress_refresh, "field 'partyCourseDetailCongressRefresh'", NSTwinklingRefreshLayout.class);
    target.listViewWholeApp = Utils.findRequiredViewAsType(source, R.id.list_view_wholeapp, "field 'listViewWholeApp'", ListView.class);
    target.listViewWholeLocalApp = Utils.findRequiredViewAsType(source, R.id.list_view_wholelocalapp, "field 'listViewWholeLocalApp'", ListView.class);
    target.listViewNeedupdate = Utils.findRequiredViewAsType(source, R.id.list_view_needupdate, "field 'listViewNeedupdate'", ListView.class);
    target.nsWorktableEditSearch = Utils.findRequiredViewAsType(source, R.id.ns_worktable_edit_search, "field 'nsWorktableEditSearch'", NSSearchButton.class);
    target.nsWorktableRefreshCategoryList = Utils.findRequiredViewAsType(source, R.id.ns_worktable_refresh_category_list, "field 'nsWorktableRefreshCategoryList'", NSTwinklingRefreshLayout.class);
    target.listViewWholeCategory = Utils.findRequiredViewAsType(source, R.id.list_view_whole_category, "field 'listViewWholeCategory'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSWorktableAppStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineDingdanA = null;
    target.lineDingdanImgA = null;
    target.lineDingdanTvA = null;
    target.lineDingdanB = null;
    target.lineDingdanImgB = null;
    target.lineDingdanTvB = null;
    target.lineDingdanC = null;
    target.lineDingdanImgC = null;
    target.lineDingdanTvC = null;
    target.lineDingdanD = null;
    target.lineDingdanImgD = null;
    target.lineDingdanTvD = null;
    target.partyCourseDetailCongressRefresh = null;
    target.listViewWholeApp = null;
    target.listViewWholeLocalApp = null;
    target.listViewNeedupdate = null;
    target.nsWorktableEditSearch = null;
    target.nsWorktableRefreshCategoryList = null;
    target.listViewWholeCategory = null;
  }
}
