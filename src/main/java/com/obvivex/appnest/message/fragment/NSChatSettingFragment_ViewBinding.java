/*
 * Connects NSChatSettingFragment's view fields and click methods to the views inside a given root.
 * The constructor looks up each required view by id and stores it on the target. For the seven
 * clickable views it also attaches a DebouncingOnClickListener that forwards to the matching
 * handler, and keeps the view so unbind can detach it later. unbind clears the target's view
 * fields and those listeners and can succeed only once. The fragment gets this object from
 * ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.message.R;

public class NSChatSettingFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind, and a null value marks the bindings as already
     * released.
     */
    private NSChatSettingFragment target;

    private View view7f0b01bb;
    private View view7f0b01b0;
    private View view7f0b01b9;
    private View view7f0b01b6;
    private View view7f0b01bf;
    private View view7f0b01c2;
    private View view7f0b01b3;

    /**
     * Must run on the UI thread. findRequiredView and findRequiredViewAsType throw when an id is
     * missing from source, so the layout and these fields have to stay in step; the description
     * strings name the field and method for that error.
     */
    @UiThread
    public NSChatSettingFragment_ViewBinding(final NSChatSettingFragment target, View source) {
        this.target = target;

        View view;
        target.nsImChatSettingPhotoImage = Utils.findRequiredViewAsType(source, R.id.ns_im_chat_setting_photo_image, "field 'nsImChatSettingPhotoImage'", NSPortraitLayout.class);
        target.nsImChatSettingPhotoName = Utils.findRequiredViewAsType(source, R.id.ns_im_chat_setting_photo_name, "field 'nsImChatSettingPhotoName'", TextView.class);
        // Each clickable view follows the same pattern: find once, cast for the field, remember it
        // for unbind, attach the forwarding listener.
        view = Utils.findRequiredView(source, R.id.ns_im_chat_setting_photo_ll, "field 'nsImChatSettingPhotoLl' and method 'onNsImChatSettingPhotoLlClicked'");
        target.nsImChatSettingPhotoLl = Utils.castView(view, R.id.ns_im_chat_setting_photo_ll, "field 'nsImChatSettingPhotoLl'", LinearLayout.class);
        view7f0b01bb = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs its re-enable post, so a quick double tap runs the handler once, for example
        // opening the contact selector only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNsImChatSettingPhotoLlClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_chat_setting_add_ll, "field 'nsImChatSettingAddLl' and method 'onNsImChatSettingAddLlClicked'");
        target.nsImChatSettingAddLl = Utils.castView(view, R.id.ns_im_chat_setting_add_ll, "field 'nsImChatSettingAddLl'", LinearLayout.class);
        view7f0b01b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNsImChatSettingAddLlClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_chat_setting_image_rl, "field 'nsImChatSettingImageRl' and method 'onNsImChatSettingImageRlClicked'");
        target.nsImChatSettingImageRl = Utils.castView(view, R.id.ns_im_chat_setting_image_rl, "field 'nsImChatSettingImageRl'", RelativeLayout.class);
        view7f0b01b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNsImChatSettingImageRlClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_chat_setting_file_rl, "field 'nsImChatSettingFileRl' and method 'onNsImChatSettingFileRlClicked'");
        target.nsImChatSettingFileRl = Utils.castView(view, R.id.ns_im_chat_setting_file_rl, "field 'nsImChatSettingFileRl'", RelativeLayout.class);
        view7f0b01b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNsImChatSettingFileRlClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_chat_setting_text_rl, "field 'nsImChatSettingTextRl' and method 'onNsImChatSettingTextRlClicked'");
        target.nsImChatSettingTextRl = Utils.castView(view, R.id.ns_im_chat_setting_text_rl, "field 'nsImChatSettingTextRl'", RelativeLayout.class);
        view7f0b01bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNsImChatSettingTextRlClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_chat_setting_top_toggle, "field 'nsImChatSettingTopToggle' and method 'onNsImChatSettingTopToggleClicked'");
        target.nsImChatSettingTopToggle = Utils.castView(view, R.id.ns_im_chat_setting_top_toggle, "field 'nsImChatSettingTopToggle'", ToggleButton.class);
        view7f0b01c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNsImChatSettingTopToggleClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_chat_setting_clear_rl, "field 'nsImChatSettingClearRl' and method 'onNsImChatSettingClearRlClicked'");
        target.nsImChatSettingClearRl = Utils.castView(view, R.id.ns_im_chat_setting_clear_rl, "field 'nsImChatSettingClearRl'", RelativeLayout.class);
        view7f0b01b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNsImChatSettingClearRlClicked();
            }
        });
        // The title view gets no listener, so no copy of it is kept for cleanup.
        target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException because target was already set to null by the
     * first.
     */
    @Override
    @CallSuper
    public void unbind() {
        NSChatSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views that no longer belong to it.
        target.nsImChatSettingPhotoImage = null;
        target.nsImChatSettingPhotoName = null;
        target.nsImChatSettingPhotoLl = null;
        target.nsImChatSettingAddLl = null;
        target.nsImChatSettingImageRl = null;
        target.nsImChatSettingFileRl = null;
        target.nsImChatSettingTextRl = null;
        target.nsImChatSettingTopToggle = null;
        target.nsImChatSettingClearRl = null;
        target.nsSdkTopbarCentertitle = null;

        // Each anonymous listener holds target, so removing them stops the old views from reaching
        // the fragment.
        view7f0b01bb.setOnClickListener(null);
        view7f0b01bb = null;
        view7f0b01b0.setOnClickListener(null);
        view7f0b01b0 = null;
        view7f0b01b9.setOnClickListener(null);
        view7f0b01b9 = null;
        view7f0b01b6.setOnClickListener(null);
        view7f0b01b6 = null;
        view7f0b01bf.setOnClickListener(null);
        view7f0b01bf = null;
        view7f0b01c2.setOnClickListener(null);
        view7f0b01c2 = null;
        view7f0b01b3.setOnClickListener(null);
        view7f0b01b3 = null;
    }
}
