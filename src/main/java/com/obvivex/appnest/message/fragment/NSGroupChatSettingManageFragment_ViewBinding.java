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
import com.obvivex.appnest.message.R;

/**
 * Binds the views of NSGroupChatSettingManageFragment to its fields and wires its click handlers; unbind() reverses it.
 */
public class NSGroupChatSettingManageFragment_ViewBinding implements Unbinder {
    private NSGroupChatSettingManageFragment target;

    private View viewChatSettingEnableEditingToggle;
    private View viewChatSettingEnableAllatflagToggle;
    private View viewChatSettingChangeAdminRl;
    private View viewChatSettingAllowInviteToggle;
    private View viewChatSettingAdminRl;

    @UiThread
    public NSGroupChatSettingManageFragment_ViewBinding(final NSGroupChatSettingManageFragment target, View source) {
        this.target = target;

        View view;
        target.nsImGroupChatSettingGrid = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_grid, "field 'nsImGroupChatSettingGrid'", NSGridView.class);
        target.nsImGroupChatSettingAllValue = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_all_value, "field 'nsImGroupChatSettingAllValue'", TextView.class);
        target.nsImGroupChatSettingChangeAdminLl = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_change_admin_ll, "field 'nsImGroupChatSettingChangeAdminLl'", LinearLayout.class);
        target.nsImGroupChatSettingChangeAdminName = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_change_admin_name, "field 'nsImGroupChatSettingChangeAdminName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_enable_editing_toggle, "field 'nsImGroupChatSettingEnableEditingToggle' and method 'onEnaableEditingToggleViewClicked'");
        target.nsImGroupChatSettingEnableEditingToggle = Utils.castView(view, R.id.ns_im_group_chat_setting_enable_editing_toggle, "field 'nsImGroupChatSettingEnableEditingToggle'", ToggleButton.class);
        viewChatSettingEnableEditingToggle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnaableEditingToggleViewClicked();
            }
        });
        target.nsImGroupChatSettingEnableEditingRl = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_enable_editing_rl, "field 'nsImGroupChatSettingEnableEditingRl'", RelativeLayout.class);
        target.nsImGroupChatSettingEnableEditingDes = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_enable_editing_des, "field 'nsImGroupChatSettingEnableEditingDes'", TextView.class);
        target.nsImGroupChatSettingEnableEditingDesTip = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_enable_editing_des_tip, "field 'nsImGroupChatSettingEnableEditingDesTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_enable_allatflag_toggle, "field 'nsImGroupChatSettingEnableAllatflagToggle' and method 'onEnaableAllatflagToggleViewClicked'");
        target.nsImGroupChatSettingEnableAllatflagToggle = Utils.castView(view, R.id.ns_im_group_chat_setting_enable_allatflag_toggle, "field 'nsImGroupChatSettingEnableAllatflagToggle'", ToggleButton.class);
        viewChatSettingEnableAllatflagToggle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnaableAllatflagToggleViewClicked();
            }
        });
        target.nsImGroupChatSettingEnableAllatflagRl = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_enable_allatflag_rl, "field 'nsImGroupChatSettingEnableAllatflagRl'", RelativeLayout.class);
        target.nsImGroupChatSettingEnableAllatflagDes = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_enable_allatflag_des, "field 'nsImGroupChatSettingEnableAllatflagDes'", TextView.class);
        target.nsImGroupChatSettingChangeAdminArrow = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_change_admin_arrow, "field 'nsImGroupChatSettingChangeAdminArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_change_admin_rl, "field 'nsImGroupChatSettingChangeAdminRl' and method 'onNsImGroupChatSettingChangeAdminRlClicked'");
        target.nsImGroupChatSettingChangeAdminRl = Utils.castView(view, R.id.ns_im_group_chat_setting_change_admin_rl, "field 'nsImGroupChatSettingChangeAdminRl'", RelativeLayout.class);
        viewChatSettingChangeAdminRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingChangeAdminRlClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_allow_invite_toggle, "field 'nsImGroupChatSettingAllowInviteToggle' and method 'onAllowInviteToggleViewClicked'");
        target.nsImGroupChatSettingAllowInviteToggle = Utils.castView(view, R.id.ns_im_group_chat_setting_allow_invite_toggle, "field 'nsImGroupChatSettingAllowInviteToggle'", ToggleButton.class);
        viewChatSettingAllowInviteToggle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllowInviteToggleViewClicked();
            }
        });
        target.nsImGroupChatSettingAllowInviteRl = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_allow_invite_rl, "field 'nsImGroupChatSettingAllowInviteRl'", RelativeLayout.class);
        target.nsImGroupChatSettingAllowInviteDes = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_allow_invite_des, "field 'nsImGroupChatSettingAllowInviteDes'", TextView.class);
        target.nsImGroupChatSettingAllowInviteDesTip = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_allow_invite_des_tip, "field 'nsImGroupChatSettingAllowInviteDesTip'", TextView.class);
        target.nsImGroupChatSettingChangeAdminInviteRlLayout = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_change_admin_invite_rl_layout, "field 'nsImGroupChatSettingChangeAdminInviteRlLayout'", LinearLayout.class);
        target.nsImGroupChatSettingChangeAdminEditingDesTipLayout = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_change_admin_editing_des_tip_layout, "field 'nsImGroupChatSettingChangeAdminEditingDesTipLayout'", LinearLayout.class);
        target.nsImGroupChatSettingChangeAdminLlLayout = Utils.findRequiredViewAsType(source, R.id.ns_im_group_chat_setting_change_admin_ll_layout, "field 'nsImGroupChatSettingChangeAdminLlLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ns_im_group_chat_setting_admin_rl, "method 'onNsImGroupChatSettingAdminRlClicked'");
        viewChatSettingAdminRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNsImGroupChatSettingAdminRlClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NSGroupChatSettingManageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsImGroupChatSettingGrid = null;
        target.nsImGroupChatSettingAllValue = null;
        target.nsImGroupChatSettingChangeAdminLl = null;
        target.nsImGroupChatSettingChangeAdminName = null;
        target.nsImGroupChatSettingEnableEditingToggle = null;
        target.nsImGroupChatSettingEnableEditingRl = null;
        target.nsImGroupChatSettingEnableEditingDes = null;
        target.nsImGroupChatSettingEnableEditingDesTip = null;
        target.nsImGroupChatSettingEnableAllatflagToggle = null;
        target.nsImGroupChatSettingEnableAllatflagRl = null;
        target.nsImGroupChatSettingEnableAllatflagDes = null;
        target.nsImGroupChatSettingChangeAdminArrow = null;
        target.nsImGroupChatSettingChangeAdminRl = null;
        target.nsImGroupChatSettingAllowInviteToggle = null;
        target.nsImGroupChatSettingAllowInviteRl = null;
        target.nsImGroupChatSettingAllowInviteDes = null;
        target.nsImGroupChatSettingAllowInviteDesTip = null;
        target.nsImGroupChatSettingChangeAdminInviteRlLayout = null;
        target.nsImGroupChatSettingChangeAdminEditingDesTipLayout = null;
        target.nsImGroupChatSettingChangeAdminLlLayout = null;

        viewChatSettingEnableEditingToggle.setOnClickListener(null);
        viewChatSettingEnableEditingToggle = null;
        viewChatSettingEnableAllatflagToggle.setOnClickListener(null);
        viewChatSettingEnableAllatflagToggle = null;
        viewChatSettingChangeAdminRl.setOnClickListener(null);
        viewChatSettingChangeAdminRl = null;
        viewChatSettingAllowInviteToggle.setOnClickListener(null);
        viewChatSettingAllowInviteToggle = null;
        viewChatSettingAdminRl.setOnClickListener(null);
        viewChatSettingAdminRl = null;
    }
}
