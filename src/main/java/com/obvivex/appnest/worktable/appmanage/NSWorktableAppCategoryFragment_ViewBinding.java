/*
 * Looks up the three required views of NSWorktableAppCategoryFragment in a source view, stores
 * them in the fragment's fields, and clears them again on unbind. The constructor does the
 * lookups, and unbind detaches, so each instance can unbind only once.
 */
package com.obvivex.appnest.worktable.appmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;
import com.obvivex.appnest.worktable.R;

public class NSWorktableAppCategoryFragment_ViewBinding implements Unbinder {
    private NSWorktableAppCategoryFragment target;

    /**
     * Each lookup fails, naming the quoted field, if the id is absent or the view has another
     * type; results go straight into the fragment's package-visible fields.
     */
    @UiThread
    public NSWorktableAppCategoryFragment_ViewBinding(NSWorktableAppCategoryFragment target, View source) {
        this.target = target;

        target.nsWorktableEditSearch = Utils.findRequiredViewAsType(source, R.id.ns_worktable_edit_search, "field 'nsWorktableEditSearch'", NSSearchButton.class);
        target.listViewCategoryApp = Utils.findRequiredViewAsType(source, R.id.listView_categoryApp, "field 'listViewCategoryApp'", ListView.class);
        target.nsWorktableRefreshCategoryList = Utils.findRequiredViewAsType(source, R.id.ns_worktable_refresh_categoryList, "field 'nsWorktableRefreshCategoryList'", NSTwinklingRefreshLayout.class);
    }

    /**
     * Nulls target first, so a second call throws IllegalStateException, then drops the fragment's
     * view references so they are not held past the view's lifetime.
     */
    @Override
    @CallSuper
    public void unbind() {
        NSWorktableAppCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsWorktableEditSearch = null;
        target.listViewCategoryApp = null;
        target.nsWorktableRefreshCategoryList = null;
    }
}
