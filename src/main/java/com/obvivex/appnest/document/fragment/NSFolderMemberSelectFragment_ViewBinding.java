/*
 * ButterKnife binding for NSFolderMemberSelectFragment. The constructor fills the fragment's two
 * view fields from the inflated layout and routes clicks on the right title view to
 * onDeleteTextClicked, and unbind clears all of that again.
 */
package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.document.R;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

public class NSFolderMemberSelectFragment_ViewBinding implements Unbinder {
  private NSFolderMemberSelectFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131427664;

  @UiThread
  public NSFolderMemberSelectFragment_ViewBinding(final NSFolderMemberSelectFragment target,
      View source) {
    this.target = target;

    View view;
    target.mDeleteMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.delete_members, "field 'mDeleteMemberRecyclerView'", RecyclerView.class);
    target.partyCourseDetailCongressRefresh = Utils.findRequiredViewAsType(source, R.id.party_course_detail_congress_refresh, "field 'partyCourseDetailCongressRefresh'", NSTwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ns_sdk_righttitle, "method 'onDeleteTextClicked'");
    view2131427664 = view;
    // The debouncing listener ignores a click that arrives too soon after the last one, so a quick
    // double tap posts the selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteTextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSFolderMemberSelectFragment target = this.target;
    // A second unbind throws, so it must be called exactly once; the fragment nulls its unbinder
    // after the first call for this reason.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteMemberRecyclerView = null;
    target.partyCourseDetailCongressRefresh = null;

    view2131427664.setOnClickListener(null);
    view2131427664 = null;
  }
}
