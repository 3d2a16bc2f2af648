/*
 * Connects a chat file search fragment to its inflated layout. The constructor finds the search
 * box, clear icon, cancel label and result list by id and stores them in the fragment's fields. It
 * wires the clear icon and cancel label to the fragment's clearText and cancelSearch through
 * debounced click listeners. unbind reverses this by nulling those fields and detaching both
 * listeners, and it may run only once.
 */
package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.document.R;

public class NSChatFileSearchFragment_ViewBinding implements Unbinder {
    private NSChatFileSearchFragment target;

    /**
     * Keeps the clear-text view so unbind can still reach it and remove its click listener after
     * the fragment's own field has been nulled.
     */
    private View view2131427400;

    /**
     * Keeps the cancel view for the same reason, so its listener can be detached in unbind.
     */
    private View view2131427663;

    @UiThread
    public NSChatFileSearchFragment_ViewBinding(final NSChatFileSearchFragment target, View source) {
        this.target = target;

        // Reused for both clickable views: each is found once as a plain View, then cast into its
        // field and given a listener.
        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", NSSearchEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'ivClearText' and method 'clearText'");
        target.ivClearText = Utils.castView(view, R.id.iv_clear_text, "field 'ivClearText'", ImageView.class);
        view2131427400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clearText(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancelSearch'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2131427663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancelSearch(clicked);
            }
        });
        target.listViewSearckapp = Utils.findRequiredViewAsType(source, R.id.listView_searckapp, "field 'listViewSearckapp'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSChatFileSearchFragment target = this.target;
        // After the first call target is null, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivClearText = null;
        target.tvCancel = null;
        target.listViewSearckapp = null;

        // Both anonymous listeners capture target, so detaching them drops their references to the
        // fragment.
        view2131427400.setOnClickListener(null);
        view2131427400 = null;
        view2131427663.setOnClickListener(null);
        view2131427663 = null;
    }
}
