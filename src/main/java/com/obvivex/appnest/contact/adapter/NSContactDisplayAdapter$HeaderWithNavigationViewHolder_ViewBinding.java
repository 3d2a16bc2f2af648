/*
 * Connects the navigation header holder to its search button and horizontal navigation view, and
 * routes search-button clicks to the holder's onSearchViewClicked. The binding keeps both the
 * holder and the clicked view. That lets unbind null the holder's fields and detach the listener.
 * After that, a second unbind throws.
 */
package com.obvivex.appnest.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSHorizontalNavigationView;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.contact.R;

public class NSContactDisplayAdapter$HeaderWithNavigationViewHolder_ViewBinding implements Unbinder {
  private NSContactDisplayAdapter.HeaderWithNavigationViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from the search view.
   */
  private View view2131427414;

  @UiThread
  public NSContactDisplayAdapter$HeaderWithNavigationViewHolder_ViewBinding(
      final NSContactDisplayAdapter.HeaderWithNavigationViewHolder target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View, so the same reference serves the typed field, the stored
    // field and the listener registration.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mSearchContactsView' and method 'onSearchViewClicked'");
    target.mSearchContactsView = Utils.castView(view, R.id.et_search, "field 'mSearchContactsView'", NSSearchButton.class);
    view2131427414 = view;
    // The debouncing listener filters rapid repeat clicks before calling the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchViewClicked();
      }
    });
    // Display-only view with no click handler here; its item clicks are set by the adapter on each
    // bind.
    target.mDepartmentHierarchyView = Utils.findRequiredViewAsType(source, R.id.ns_contact_nv_hierarchy, "field 'mDepartmentHierarchyView'", NSHorizontalNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSContactDisplayAdapter.HeaderWithNavigationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchContactsView = null;
    target.mDepartmentHierarchyView = null;

    view2131427414.setOnClickListener(null);
    view2131427414 = null;
  }
}
