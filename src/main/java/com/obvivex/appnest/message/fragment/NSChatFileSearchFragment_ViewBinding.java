/*
 * Binds NSChatFileSearchFragment's five view fields by resource id and routes clicks on the clear
 * icon and the cancel text to its handler methods. The clickable views are kept in their own
 * fields, so unbind can detach their listeners as well as null the fragment's fields.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.message.R;

/**
 * 描述 ：im,sdk,消息模块,聊天文件搜索绑定
 */

public class NSChatFileSearchFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only from construction until unbind, which uses null to detect a repeated call.
     */
    private NSChatFileSearchFragment target;

    /**
     * These keep the two clickable views, because after the fragment's fields are nulled, unbind
     * still needs them to remove the click listeners.
     */
    private View view2121;
    private View view2185;

    @UiThread
    public NSChatFileSearchFragment_ViewBinding(final NSChatFileSearchFragment target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", NSSearchEditText.class);
        View view;
        // findRequiredView and castView are used instead of one typed lookup because the raw view
        // is also kept and given a listener; the quoted text names both the field and the method
        // for the error message.
        view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'ivClearText' and method 'onIvClearTextClicked'");
        target.ivClearText = Utils.castView(view, R.id.iv_clear_text, "field 'ivClearText'", ImageView.class);
        view2121 = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks, so a double tap
        // runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvClearTextClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onTvCancelClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvCancelClicked();
            }
        });
        target.nsImChatFileSearchFragmentRecy = Utils.findRequiredViewAsType(source, R.id.ns_im_chat_file_search_fragment_recy, "field 'nsImChatFileSearchFragmentRecy'", NSRefreshRecyclerView.class);
        target.nsImChatFileSearchFragmentNone = Utils.findRequiredViewAsType(source, R.id.ns_im_chat_file_search_fragment_none, "field 'nsImChatFileSearchFragmentNone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSChatFileSearchFragment target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivClearText = null;
        target.tvCancel = null;
        target.nsImChatFileSearchFragmentRecy = null;
        target.nsImChatFileSearchFragmentNone = null;

        // Removing the listeners stops the views from holding a path back to the fragment through
        // the anonymous click handlers.
        view2121.setOnClickListener(null);
        view2121 = null;
        view2185.setOnClickListener(null);
        view2185 = null;
    }
}
