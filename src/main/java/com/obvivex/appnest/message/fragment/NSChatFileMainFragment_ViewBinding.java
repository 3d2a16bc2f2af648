/*
 * Connects NSChatFileMainFragment's four bound fields to views in its layout, looked up by
 * resource id, and nulls them again on unbind. ButterKnife's findRequiredViewAsType throws when a
 * view is missing or of the wrong type, and the quoted field name is used in that error.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.message.R;

/**
 * 描述 ：im,sdk,消息模块,聊天文件主界面绑定
 */

public class NSChatFileMainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the bindings as cleared.
     */
    private NSChatFileMainFragment target;

    @UiThread
    public NSChatFileMainFragment_ViewBinding(NSChatFileMainFragment target, View source) {
        this.target = target;

        target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.ns_im_chat_file_main_fragment_edit_search, "field 'etSearch'", NSSearchEditText.class);
        target.nsImChatFileMainFragmentRecy = Utils.findRequiredViewAsType(source, R.id.ns_im_chat_file_main_fragment_recy, "field 'nsImChatFileMainFragmentRecy'", NSRefreshRecyclerView.class);
        target.nsImChatFileMainFragmentNone = Utils.findRequiredViewAsType(source, R.id.ns_im_chat_file_main_fragment_none, "field 'nsImChatFileMainFragmentNone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSChatFileMainFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the fragment.
        this.target = null;

        target.nsSdkTopbarCentertitle = null;
        target.etSearch = null;
        target.nsImChatFileMainFragmentRecy = null;
        target.nsImChatFileMainFragmentNone = null;
    }
}
