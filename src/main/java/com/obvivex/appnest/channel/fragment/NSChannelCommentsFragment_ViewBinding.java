/*
 * Connects NSChannelCommentsFragment to its inflated layout in the naming pattern ButterKnife.bind
 * looks for. The constructor finds each required view in source by id, casts it to the field's
 * type and stores it in the fragment. For three clickable views it also keeps the view and routes
 * clicks to the matching fragment method. unbind reverses all of this and can run only once.
 */
package com.obvivex.appnest.channel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.layout.NSCheckSoftInputFrameLayout;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;

public class NSChannelCommentsFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private NSChannelCommentsFragment target;

    /**
     * Kept only so unbind can detach the click listeners. The fragment fields that point to the
     * same views are nulled first.
     */
    private View bottomCommentView;
    private View bottomEditTextView;
    private View popCommentView;

    @UiThread
    public NSChannelCommentsFragment_ViewBinding(final NSChannelCommentsFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view has another type. The message
        // names the field, so a missing layout id fails at bind time.
        target.nsChannelCommentsFragmentRoot = Utils.findRequiredViewAsType(source, R.id.ns_channel_comments_fragment_root, "field 'nsChannelCommentsFragmentRoot'",
                NSCheckSoftInputFrameLayout.class);
        target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
        target.nsChannelContentFragmentCommentNum = Utils.findRequiredViewAsType(source, R.id.ns_channel_content_fragment_commentnum_num, "field 'nsChannelContentFragmentCommentNum'", TextView.class);
        target.nsChannelContentFragmentRecy = Utils.findRequiredViewAsType(source, R.id.ns_channel_content_fragment_recy, "field 'nsChannelContentFragmentRecy'",
                NSRefreshRecyclerView.class);
        View view;
        // A lookup in two steps, because this view is needed both as a typed field and as a plain
        // View for the listener. The description names the field and the method so an error points
        // to both.
        view = Utils.findRequiredView(source, R.id.ns_channel_comments_fragment_bottom_comment, "field 'nsChannelCommentsFragmentBottomComment' and method 'onNsChannelCommentsFragmentBottomCommentClicked'");
        target.nsChannelCommentsFragmentBottomComment = Utils.castView(view, R.id.ns_channel_comments_fragment_bottom_comment, "field 'nsChannelCommentsFragmentBottomComment'",
                TextView.class);
        bottomCommentView = view;
        // The debouncing listener drops a repeat click that comes before the previous one has been
        // handled, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNsChannelCommentsFragmentBottomCommentClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_channel_comments_fragment_bottom_edit_text, "field 'nsChannelCommentsFragmentBottomEditText' and method 'onNsChannelCommentsFragmentBottomEditTextClicked'");
        target.nsChannelCommentsFragmentBottomEditText = Utils.castView(view, R.id.ns_channel_comments_fragment_bottom_edit_text, "field 'nsChannelCommentsFragmentBottomEditText'",
                TextView.class);
        bottomEditTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNsChannelCommentsFragmentBottomEditTextClicked();
            }
        });
        target.nsChannelCommentsFragmentBottomLl = Utils.findRequiredViewAsType(source, R.id.ns_channel_comments_fragment_bottom_ll, "field 'nsChannelCommentsFragmentBottomLl'",
                LinearLayout.class);
        target.nsChannelCommentsFragmentPopLl = Utils.findRequiredViewAsType(source, R.id.ns_channel_comments_fragment_pop_ll, "field 'nsChannelCommentsFragmentPopLl'",
                LinearLayout.class);
        target.nsChannelCommentsFragmentPopRl = Utils.findRequiredViewAsType(source, R.id.ns_channel_comments_fragment_pop_rl, "field 'nsChannelCommentsFragmentPopRl'",
                RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ns_channel_comments_fragment_pop_comment, "field 'nsChannelCommentsFragmentPopComment' and method 'onNsChannelCommentsFragmentPopCommentClicked'");
        target.nsChannelCommentsFragmentPopComment = Utils.castView(view, R.id.ns_channel_comments_fragment_pop_comment, "field 'nsChannelCommentsFragmentPopComment'",
                TextView.class);
        popCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNsChannelCommentsFragmentPopCommentClicked();
            }
        });
        target.nsChannelCommentsFragmentPopEdit = Utils.findRequiredViewAsType(source, R.id.ns_channel_comments_fragment_pop_edit, "field 'nsChannelCommentsFragmentPopEdit'",
                EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSChannelCommentsFragment target = this.target;
        if (target == null) {
            // A second unbind, or one after a failed bind, throws instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the bindings count as cleared from this point on.
        this.target = null;

        target.nsChannelCommentsFragmentRoot = null;
        target.nsSdkTopbarCentertitle = null;
        target.nsChannelContentFragmentCommentNum = null;
        target.nsChannelContentFragmentRecy = null;
        target.nsChannelCommentsFragmentBottomComment = null;
        target.nsChannelCommentsFragmentBottomEditText = null;
        target.nsChannelCommentsFragmentBottomLl = null;
        target.nsChannelCommentsFragmentPopLl = null;
        target.nsChannelCommentsFragmentPopRl = null;
        target.nsChannelCommentsFragmentPopComment = null;
        target.nsChannelCommentsFragmentPopEdit = null;

        // Removes each listener so the views no longer hold a reference back to the fragment
        // through target.
        bottomCommentView.setOnClickListener(null);
        bottomCommentView = null;
        bottomEditTextView.setOnClickListener(null);
        bottomEditTextView = null;
        popCommentView.setOnClickListener(null);
        popCommentView = null;
    }
}
