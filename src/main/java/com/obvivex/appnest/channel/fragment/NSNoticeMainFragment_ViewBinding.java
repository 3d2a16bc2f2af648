/*
 * Binds NSNoticeMainFragment's view fields and click handlers to views found in a source view, and
 * clears them again on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and attaches debounced click listeners for the top-right image and the search box.
 * unbind nulls the target, every field and both listeners, and can run only once.
 */
package com.obvivex.appnest.channel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;

/**
 * Keeps the target and the two clicked views so unbind can detach exactly the listeners it set.
 */
public class NSNoticeMainFragment_ViewBinding implements Unbinder {
  private NSNoticeMainFragment target;

  private View viewRightImage;
  private View viewEditSearch;

  @UiThread
  public NSNoticeMainFragment_ViewBinding(final NSNoticeMainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has another type; the description string
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ns_notice_main_fragment_recy, "field 'recyclerView'", NSRefreshRecyclerView.class);
    target.nsSdkImgBack = Utils.findRequiredViewAsType(source, R.id.ns_sdk_img_back, "field 'nsSdkImgBack'", ImageView.class);
    target.nsSdkImgBackLayout = Utils.findRequiredViewAsType(source, R.id.ns_sdk_img_back_layout, "field 'nsSdkImgBackLayout'", LinearLayout.class);
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and kept in viewRightImage.
    view = Utils.findRequiredView(source, R.id.ns_sdk_img_rigthimage, "field 'nsSdkImgRigthimage' and method 'onViewClicked'");
    target.nsSdkImgRigthimage = Utils.castView(view, R.id.ns_sdk_img_rigthimage, "field 'nsSdkImgRigthimage'", ImageView.class);
    viewRightImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.nsSdkRighttitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_righttitle, "field 'nsSdkRighttitle'", TextView.class);
    target.nsSdkTopbarLayoutRight = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_layout_right, "field 'nsSdkTopbarLayoutRight'", RelativeLayout.class);
    // The search box has no field, only the onSearchChannelClicked handler.
    view = Utils.findRequiredView(source, R.id.ns_notice_main_fragment_edit_search, "method 'onSearchChannelClicked'");
    viewEditSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchChannelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSNoticeMainFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nsSdkImgBack = null;
    target.nsSdkImgBackLayout = null;
    target.nsSdkTopbarCentertitle = null;
    target.nsSdkImgRigthimage = null;
    target.nsSdkRighttitle = null;
    target.nsSdkTopbarLayoutRight = null;

    viewRightImage.setOnClickListener(null);
    viewRightImage = null;
    viewEditSearch.setOnClickListener(null);
    viewEditSearch = null;
  }
}
