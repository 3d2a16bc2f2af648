/*
 * Connects NSDocumentChatFileFragment's annotated fields to views found under a given root view,
 * and sends clear-icon clicks to clearText. The constructor looks up each required id and assigns
 * its field, keeping the clear icon view so unbind can later detach its listener. unbind nulls
 * every field and may be called only once.
 */
package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.document.R;

public class NSDocumentChatFileFragment_ViewBinding implements Unbinder {
    private NSDocumentChatFileFragment target;

    /**
     * Holds the clear icon view so unbind can remove its click listener.
     */
    private View view2131427473;

    @UiThread
    public NSDocumentChatFileFragment_ViewBinding(final NSDocumentChatFileFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a wrong view type makes these calls throw,
        // naming the quoted field in the message.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", NSSearchEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'ivClearText' and method 'clearText'");
        target.ivClearText = Utils.castView(view, R.id.iv_clear_text, "field 'ivClearText'", ImageView.class);
        view2131427473 = view;
        // The debouncing listener forwards clicks to clearText and drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearText(p0);
            }
        });
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.listViewShareFile = Utils.findRequiredViewAsType(source, R.id.listView_share_file, "field 'listViewShareFile'", ListView.class);
        target.layoutItemSave = Utils.findRequiredViewAsType(source, R.id.layout_item_save, "field 'layoutItemSave'", LinearLayout.class);
        target.layoutItemDelete = Utils.findRequiredViewAsType(source, R.id.layout_item_delete, "field 'layoutItemDelete'", LinearLayout.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
        target.layoutOperate = Utils.findRequiredViewAsType(source, R.id.layout_person_file_operate, "field 'layoutOperate'", LinearLayout.class);
        target.nsDocumentEmptyView = Utils.findRequiredViewAsType(source, R.id.ns_document_emptyview, "field 'nsDocumentEmptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSDocumentChatFileFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivClearText = null;
        target.tvCancel = null;
        target.listViewShareFile = null;
        target.layoutItemSave = null;
        target.layoutItemDelete = null;
        target.layoutBottom = null;
        target.layoutOperate = null;
        target.nsDocumentEmptyView = null;

        // Removing the listener stops the view from reaching the fragment through it after
        // unbinding.
        view2131427473.setOnClickListener(null);
        view2131427473 = null;

    }

}
