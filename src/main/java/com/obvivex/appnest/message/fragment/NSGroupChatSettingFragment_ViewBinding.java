package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.message.view.NSGridView;
import com.obvivex.appnest.message.view.NSGroupAvatarView;
import com.obvivex.appnest.message.R;

/**
 * Binds the views of NSGroupChatSettingFragment to its fields and wires its click handlers; unbind() reverses it.
 */
public class NSGroupChatSettingFragment_ViewBinding implements Unbinder {
    private NSGroupChatSettingFragment target;

    private View viewChatSettingInfoImage;
    private View viewChatSettingGroupnameRl;
    private View viewChatSettingRelativelayout;
    private View viewChatSettingTopToggle;
    private View viewChatSettingBlockstatusToggle;
    private View viewChatSettingExit;
    private View viewChatSettingDismiss;
    private View viewChatSettingNoticeLl;
    private View viewChatSettingImageLl;
    private View viewChatSettingFileLl;
    private View viewChatSettingAllRl;
    private View viewChatSettingChangeAdminRl;
    private View viewChatSettingTextManageRl;
    private View viewChatSettingClearRl;
    private View viewChatSettingManageRl;

    @UiThread
    public NSGroupChatSettingFragment_ViewBinding(final NSGroupChatSettingFragment target, View source) {
        this.target = target;

        View view;
        target.nsImGroupChatSettingAllValue = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_all_value, "field 'nsImGroupChatSettingAllValue'", TextView.class);
        target.nsImGroupChatSettingGrid = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_grid, "field 'nsImGroupChatSettingGrid'", NSGridView.class);
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_info_image, "field 'nsImGroupChatSettingInfoImage' and method 'onNsImGroupChatSettingInfoLlClicked'");
        target.nsImGroupChatSettingInfoImage = Utils.castView(view, R.id.ns_im_group_chat_setting_info_image, "field 'nsImGroupChatSettingInfoImage'", NSGroupAvatarView.class);
        viewChatSettingInfoImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingInfoLlClicked();
            }
        });
        target.nsImGroupChatSettingInfoName = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_info_name, "field 'nsImGroupChatSettingInfoName'", TextView.class);
        target.nsImGroupChatSettingGroupnameValue = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_groupname_value, "field 'nsImGroupChatSettingGroupnameValue'", TextView.class);
        target.nsImGroupChatSettingGroupnameArrow = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_groupname_arrow, "field 'nsImGroupChatSettingGroupnameArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_groupname_rl, "field 'nsImGroupChatSettingGroupnameRl' and method 'onNsImGroupChatSettingGroupnameRlClicked'");
        target.nsImGroupChatSettingGroupnameRl = Utils.castView(view, R.id.ns_im_group_chat_setting_groupname_rl, "field 'nsImGroupChatSettingGroupnameRl'", RelativeLayout.class);
        viewChatSettingGroupnameRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingGroupnameRlClicked();
            }
        });
        target.nsImGroupChatSettingLine = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_line, "field 'nsImGroupChatSettingLine'", View.class);
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_relativeLayout, "field 'nsImGroupChatSettingRelativeLayout' and method 'onNsImGroupChatSettingQRCodeClicked'");
        target.nsImGroupChatSettingRelativeLayout = Utils.castView(view, R.id.ns_im_group_chat_setting_relativeLayout, "field 'nsImGroupChatSettingRelativeLayout'", RelativeLayout.class);
        viewChatSettingRelativelayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingQRCodeClicked();
            }
        });
        target.nsImGroupChatSettingChangeAdminLl = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_change_admin_ll, "field 'nsImGroupChatSettingChangeAdminLl'", LinearLayout.class);
        target.nsImGroupChatSettingTextManageArrow = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_text_manage_arrow, "field 'nsImGroupChatSettingTextManageArrow'", ImageView.class);
        target.nsImGroupChatSettingManageTextRl = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_manage_text_rl, "field 'nsImGroupChatSettingManageTextRl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_top_toggle, "field 'nsImGroupChatSettingTopToggle' and method 'onNsImGroupChatSettingTopToggleClicked'");
        target.nsImGroupChatSettingTopToggle = Utils.castView(view, R.id.ns_im_group_chat_setting_top_toggle, "field 'nsImGroupChatSettingTopToggle'", ToggleButton.class);
        viewChatSettingTopToggle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingTopToggleClicked();
            }
        });
        target.nsImGroupChatSettingBlockstatusDes = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_blockstatus_des, "field 'nsImGroupChatSettingBlockstatusDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_blockstatus_toggle, "field 'nsImGroupChatSettingBlockstatusToggle' and method 'onNsImGroupChatSettingBlockstatusToggleClicked'");
        target.nsImGroupChatSettingBlockstatusToggle = Utils.castView(view, R.id.ns_im_group_chat_setting_blockstatus_toggle, "field 'nsImGroupChatSettingBlockstatusToggle'", ToggleButton.class);
        viewChatSettingBlockstatusToggle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingBlockstatusToggleClicked();
            }
        });
        target.nsImGroupChatSettingBlockstatusRl = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_blockstatus_rl, "field 'nsImGroupChatSettingBlockstatusRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_exit, "field 'nsImGroupChatSettingExit' and method 'onNsImGroupChatSettingExitClicked'");
        target.nsImGroupChatSettingExit = Utils.castView(view, R.id.ns_im_group_chat_setting_exit, "field 'nsImGroupChatSettingExit'", TextView.class);
        viewChatSettingExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingExitClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_dismiss, "field 'nsImGroupChatSettingDismiss' and method 'onNsImGroupChatSettingDismissClicked'");
        target.nsImGroupChatSettingDismiss = Utils.castView(view, R.id.ns_im_group_chat_setting_dismiss, "field 'nsImGroupChatSettingDismiss'", TextView.class);
        viewChatSettingDismiss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingDismissClicked();
            }
        });
        target.nsImGroupChatSettingNoticeTip = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_notice_tip, "field 'nsImGroupChatSettingNoticeTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_notice_ll, "method 'onNsImGroupChatSettingNoticeLlClicked'");
        viewChatSettingNoticeLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingNoticeLlClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_image_ll, "method 'onNsImGroupChatSettingImageLlClicked'");
        viewChatSettingImageLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingImageLlClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_file_ll, "method 'onNsImGroupChatSettingFileLlClicked'");
        viewChatSettingFileLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingFileLlClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_all_rl, "method 'onNsImGroupChatSettingAllRlClicked'");
        viewChatSettingAllRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingAllRlClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_change_admin_rl, "method 'onNsImGroupChatSettingChangeAdminRlClicked'");
        viewChatSettingChangeAdminRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingChangeAdminRlClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_text_manage_rl, "method 'onNsImGroupChatSettingTextRlClicked'");
        viewChatSettingTextManageRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingTextRlClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_clear_rl, "method 'onNsImGroupChatSettingClearRlClicked'");
        viewChatSettingClearRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingClearRlClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_manage_rl, "method 'onViewClicked'");
        viewChatSettingManageRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NSGroupChatSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsImGroupChatSettingAllValue = null;
        target.nsImGroupChatSettingGrid = null;
        target.nsImGroupChatSettingInfoImage = null;
        target.nsImGroupChatSettingInfoName = null;
        target.nsImGroupChatSettingGroupnameValue = null;
        target.nsImGroupChatSettingGroupnameArrow = null;
        target.nsImGroupChatSettingGroupnameRl = null;
        target.nsImGroupChatSettingLine = null;
        target.nsImGroupChatSettingRelativeLayout = null;
        target.nsImGroupChatSettingChangeAdminLl = null;
        target.nsImGroupChatSettingTextManageArrow = null;
        target.nsImGroupChatSettingManageTextRl = null;
        target.nsImGroupChatSettingTopToggle = null;
        target.nsImGroupChatSettingBlockstatusDes = null;
        target.nsImGroupChatSettingBlockstatusToggle = null;
        target.nsImGroupChatSettingBlockstatusRl = null;
        target.nsImGroupChatSettingExit = null;
        target.nsImGroupChatSettingDismiss = null;
        target.nsImGroupChatSettingNoticeTip = null;

        viewChatSettingInfoImage.setOnClickListener(null);
        viewChatSettingInfoImage = null;
        viewChatSettingGroupnameRl.setOnClickListener(null);
        viewChatSettingGroupnameRl = null;
        viewChatSettingRelativelayout.setOnClickListener(null);
        viewChatSettingRelativelayout = null;
        viewChatSettingTopToggle.setOnClickListener(null);
        viewChatSettingTopToggle = null;
        viewChatSettingBlockstatusToggle.setOnClickListener(null);
        viewChatSettingBlockstatusToggle = null;
        viewChatSettingExit.setOnClickListener(null);
        viewChatSettingExit = null;
        viewChatSettingDismiss.setOnClickListener(null);
        viewChatSettingDismiss = null;
        viewChatSettingNoticeLl.setOnClickListener(null);
        viewChatSettingNoticeLl = null;
        viewChatSettingImageLl.setOnClickListener(null);
        viewChatSettingImageLl = null;
        viewChatSettingFileLl.setOnClickListener(null);
        viewChatSettingFileLl = null;
        viewChatSettingAllRl.setOnClickListener(null);
        viewChatSettingAllRl = null;
        viewChatSettingChangeAdminRl.setOnClickListener(null);
        viewChatSettingChangeAdminRl = null;
        viewChatSettingTextManageRl.setOnClickListener(null);
        viewChatSettingTextManageRl = null;
        viewChatSettingClearRl.setOnClickListener(null);
        viewChatSettingClearRl = null;
        viewChatSettingManageRl.setOnClickListener(null);
        viewChatSettingManageRl = null;
    }
}
