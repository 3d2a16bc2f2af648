/*
 * Assigns each of the fragment's bound fields the view found by id in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.recyclerview.NSEmptyRecyclerView;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

public class NSGroupListFragment_ViewBinding implements Unbinder {
    private NSGroupListFragment target;

    @UiThread
    public NSGroupListFragment_ViewBinding(NSGroupListFragment target, View source) {
        this.target = target;

        // A required lookup fails with an exception if the id is missing or has the wrong type. An
        // optional lookup, used for the recycler, the refresh layout and the empty text view,
        // leaves the field null instead.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.ns_im_grouplist_et_search, "field 'etSearch'", NSSearchEditText.class);
        target.nsImGroupListtypeCongressRecy = Utils.findOptionalViewAsType(source, R.id.ns_im_group_listtype_congress_recy, "field 'nsImGroupListtypeCongressRecy'", NSEmptyRecyclerView.class);
        target.nsImGroupListtypeCongressRefresh = Utils.findOptionalViewAsType(source, R.id.ns_im_group_listtype_congress_refresh, "field 'nsImGroupListtypeCongressRefresh'", NSTwinklingRefreshLayout.class);
        target.nsImManagerTEmptyTextView = Utils.findOptionalViewAsType(source, R.id.ns_im_manager_t_emptyTextView, "field 'nsImManagerTEmptyTextView'", TextView.class);
        target.nsImGroupListtypeFrame = Utils.findRequiredViewAsType(source, R.id.ns_im_group_listtype_frame, "field 'nsImGroupListtypeFrame'", FrameLayout.class);
        target.emptyView = Utils.findRequiredView(source, R.id.ns_im_group_listtype_congress_empty_view, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NSGroupListFragment target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the view hierarchy be released while the fragment instance
        // itself may still be kept.
        target.etSearch = null;
        target.nsImGroupListtypeCongressRecy = null;
        target.nsImGroupListtypeCongressRefresh = null;
        target.nsImManagerTEmptyTextView = null;
        target.nsImGroupListtypeFrame = null;
        target.emptyView = null;
    }
}
