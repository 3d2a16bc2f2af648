/*
 * Connects NSMentionGroupMembersFragment to its two views: the constructor, reached through
 * ButterKnife.bind in initView, looks up the search box and the member recycler by id and stores
 * them in the fragment's fields, and unbind sets them back to null.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.message.R;

public class NSMentionGroupMembersFragment_ViewBinding implements Unbinder {
    private NSMentionGroupMembersFragment target;

    @UiThread
    public NSMentionGroupMembersFragment_ViewBinding(NSMentionGroupMembersFragment target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.ns_im_mention_group_main_fragment_edit_search, "field 'etSearch'", NSSearchEditText.class);
        target.nsImMentionGroupMembersMainFragmentRecy = Utils.findRequiredViewAsType(source, R.id.ns_im_mention_group_members_main_fragment_recy, "field 'nsImMentionGroupMembersMainFragmentRecy'", NSRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSMentionGroupMembersFragment target = this.target;
        // target is cleared on the first call, so onDestroyView can unbind only once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.nsImMentionGroupMembersMainFragmentRecy = null;
    }
}
