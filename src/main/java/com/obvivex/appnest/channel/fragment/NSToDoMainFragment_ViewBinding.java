/*
 * Binds views from a to-do fragment's layout into the fragment's fields, connects three of those
 * views to click handlers, and later undoes both steps. The constructor looks up each view by
 * resource id under the given root and assigns it to the fragment. The required lookups throw if
 * an id is missing or has the wrong type, and their quoted description names the field in the
 * error. The three clickable views are also kept here so that unbind can remove their listeners.
 * Call unbind once per instance, because a second call throws.
 */
package com.obvivex.appnest.channel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;

public class NSToDoMainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs, and null means the bindings have already been released.
   */
  private NSToDoMainFragment target;

  /**
   * Kept only so unbind can detach the click listener, since the fragment field refers to the same
   * view cast to ImageView.
   */
  private View rightImageView;

  private View popBgView;

  private View selectTypeView;

  /**
   * Must run on the UI thread, and source must be the root view that contains every id looked up
   * below.
   */
  @UiThread
  public NSToDoMainFragment_ViewBinding(final NSToDoMainFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ns_todo_main_fragment_recy, "field 'recyclerView'", NSRefreshRecyclerView.class);
    target.nsSdkImgBack = Utils.findRequiredViewAsType(source, R.id.ns_sdk_img_back, "field 'nsSdkImgBack'", ImageView.class);
    target.nsSdkImgBackLayout = Utils.findRequiredViewAsType(source, R.id.ns_sdk_img_back_layout, "field 'nsSdkImgBackLayout'", LinearLayout.class);
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    // The description names both the field and the handler, so a lookup failure shows everything
    // that depends on this view.
    view = Utils.findRequiredView(source, R.id.ns_sdk_img_rigthimage, "field 'nsSdkImgRigthimage' and method 'onRightImageClicked'");
    target.nsSdkImgRigthimage = Utils.castView(view, R.id.ns_sdk_img_rigthimage, "field 'nsSdkImgRigthimage'", ImageView.class);
    rightImageView = view;
    // The debouncing listener stops quick repeated taps from calling onRightImageClicked several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightImageClicked();
      }
    });
    target.nsSdkRighttitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_righttitle, "field 'nsSdkRighttitle'", TextView.class);
    target.nsSdkTopbarLayoutRight = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_layout_right, "field 'nsSdkTopbarLayoutRight'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ns_todo_main_fragment_pop_bg, "field 'nsTodoMainFragmentPopBg' and method 'onPopBgClicked'");
    // Assigned as a plain View, so this one needs no castView check.
    target.nsTodoMainFragmentPopBg = view;
    popBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPopBgClicked();
      }
    });
    target.nsTodoMainFragmentPopScroll = Utils.findRequiredViewAsType(source, R.id.ns_todo_main_fragment_pop_scroll, "field 'nsTodoMainFragmentPopScroll'", ScrollView.class);
    target.nsChannelTodoMainTypeAll = Utils.findRequiredViewAsType(source, R.id.ns_channel_todo_main_type_all, "field 'nsChannelTodoMainTypeAll'", TextView.class);
    target.nsChannelTodoMainTypeSelect = Utils.findRequiredViewAsType(source, R.id.ns_channel_todo_main_type_select, "field 'nsChannelTodoMainTypeSelect'", TextView.class);
    // The same pattern repeats, with this layout acting as the click target for
    // onSelectTypeClicked.
    view = Utils.findRequiredView(source, R.id.ns_channel_todo_main_type_rl, "field 'nsChannelTodoMainTypeRl' and method 'onSelectTypeClicked'");
    target.nsChannelTodoMainTypeRl = Utils.castView(view, R.id.ns_channel_todo_main_type_rl, "field 'nsChannelTodoMainTypeRl'", RelativeLayout.class);
    selectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectTypeClicked();
      }
    });
    target.nsTodoMainFragmentPopLl = Utils.findRequiredViewAsType(source, R.id.ns_todo_main_fragment_pop_ll, "field 'nsTodoMainFragmentPopLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSToDoMainFragment target = this.target;
    // Rejects a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so any later call reaches the guard above.
    this.target = null;

    // Clearing the fragment's view fields lets the views be collected even while the fragment
    // object lives on.
    target.recyclerView = null;
    target.nsSdkImgBack = null;
    target.nsSdkImgBackLayout = null;
    target.nsSdkTopbarCentertitle = null;
    target.nsSdkImgRigthimage = null;
    target.nsSdkRighttitle = null;
    target.nsSdkTopbarLayoutRight = null;
    target.nsTodoMainFragmentPopBg = null;
    target.nsTodoMainFragmentPopScroll = null;
    target.nsChannelTodoMainTypeAll = null;
    target.nsChannelTodoMainTypeSelect = null;
    target.nsChannelTodoMainTypeRl = null;
    target.nsTodoMainFragmentPopLl = null;

    // Each listener refers to the fragment through the captured target, so removing it drops that
    // reference from the view.
    rightImageView.setOnClickListener(null);
    rightImageView = null;
    popBgView.setOnClickListener(null);
    popBgView = null;
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
  }
}
