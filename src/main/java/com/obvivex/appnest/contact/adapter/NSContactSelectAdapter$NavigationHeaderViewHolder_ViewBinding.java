/*
 * Binds the navigation header: the search button, hierarchy bar, select-all icon and layout, and
 * the root layout become holder fields. The search button and the select-all layout also get
 * debouncing click listeners that call the holder's onSearchViewClicked and
 * onSelectAllViewClicked. Both clickable views are kept here so unbind can remove their listeners
 * after nulling the fields. Unbind may run once; a second call throws.
 */
package com.obvivex.appnest.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSHorizontalNavigationView;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.contact.R;

public class NSContactSelectAdapter$NavigationHeaderViewHolder_ViewBinding implements Unbinder {
    private NSContactSelectAdapter.NavigationHeaderViewHolder target;

    private View searchViewClick;
    private View selectAllLayoutClick;

    @UiThread
    public NSContactSelectAdapter$NavigationHeaderViewHolder_ViewBinding(final NSContactSelectAdapter.NavigationHeaderViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_search, "field 'mSearchContactsView' and method 'onSearchViewClicked'");
        target.mSearchContactsView = Utils.castView(view, R.id.et_search, "field 'mSearchContactsView'", NSSearchButton.class);
        searchViewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchViewClicked();
            }
        });
        target.mDepartmentHierarchyView = Utils.findRequiredViewAsType(source, R.id.ns_contact_nv_hierarchy, "field 'mDepartmentHierarchyView'", NSHorizontalNavigationView.class);
        // The select-all icon is bound from the id iv_option, the same id that member and
        // department rows use for their option icon; here it is looked up within the header's own
        // view.
        target.mSelectAllView = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'mSelectAllView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'mSelectAllLayout' and method 'onSelectAllViewClicked'");
        target.mSelectAllLayout = Utils.castView(view, R.id.ll_select_all, "field 'mSelectAllLayout'", LinearLayout.class);
        // Kept so unbind can detach the listener, which captures the holder.
        selectAllLayoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAllViewClicked();
            }
        });
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSContactSelectAdapter.NavigationHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated call fails at the check above.
        this.target = null;

        target.mSearchContactsView = null;
        target.mDepartmentHierarchyView = null;
        target.mSelectAllView = null;
        target.mSelectAllLayout = null;
        target.mRootLayout = null;

        // Removing the listeners drops the views' references to the holder, whose fields are null
        // by now.
        searchViewClick.setOnClickListener(null);
        searchViewClick = null;
        selectAllLayoutClick.setOnClickListener(null);
        selectAllLayoutClick = null;
    }
}
