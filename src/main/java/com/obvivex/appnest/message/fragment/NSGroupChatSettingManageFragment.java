/*
 * Shows a group's management settings: a grid of up to ten group admins (with add and remove cells
 * for the creator), toggles for invite permission, editing permission and @all, and an entry for
 * transferring ownership. Every view is drawn by refreshUiView from the NSGroupInfo inside the
 * mGroupInfo bundle. Toggle and event handlers change that same object in place, then send a
 * change request tagged with a numeric modify type. initHandler accepts messages whose what equals
 * one of those types and hands the response to processModifyGroupInfo, which redraws or swaps the
 * group info. EventBus events bring ownership transfers, admin edits made on another screen and
 * pushed group updates, so the register in onCreateView must stay paired with the unregister in
 * onDestroyView.
 */
package com.obvivex.appnest.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSContactMemberBundleInfo;
import com.obvivex.appnest.base.bean.NSGroupAdminEditBundleInfo;
import com.obvivex.appnest.base.event.groupadmin.NSGroupAdminChangeEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.event.NSModifyGroupInfoEvent;
import com.obvivex.appnest.imsdk.event.NSRefreshGroupSettingUIEvent;
import com.obvivex.appnest.imsdk.net.impl.NSGroupManager;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSModifyGroupInfoRsp;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.adapter.NSGroupChatSettingGridAdapter;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;
import com.obvivex.appnest.message.bean.setting.NSGroupMemberGridInfo;
import com.obvivex.appnest.message.view.NSGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the router path below. It also acts as the grid's item click listener, so grid
 * positions map straight onto adminGridInfos.
 */
@SuppressWarnings("UnusedDeclaration")
@Route(path = "/message/appnest/group/chat/setting/manage/fragment")
public class NSGroupChatSettingManageFragment extends NSBaseBackFragment implements AdapterView.OnItemClickListener {
    private static int COL_NUMBER = 12;
    private static int ROW_NUMBER = 2;
    Unbinder unbinder;
    @BindView(R.id.ns_im_group_chat_setting_grid)
    NSGridView nsImGroupChatSettingGrid;
    @BindView(R.id.ns_im_group_chat_setting_all_value)
    TextView nsImGroupChatSettingAllValue;
    @BindView(R.id.ns_im_group_chat_setting_change_admin_ll)
    LinearLayout nsImGroupChatSettingChangeAdminLl;
    @BindView(R.id.ns_im_group_chat_setting_change_admin_name)
    TextView nsImGroupChatSettingChangeAdminName;
    @BindView(R.id.ns_im_group_chat_setting_enable_editing_toggle)
    ToggleButton nsImGroupChatSettingEnableEditingToggle;
    @BindView(R.id.ns_im_group_chat_setting_enable_editing_rl)
    RelativeLayout nsImGroupChatSettingEnableEditingRl;
    @BindView(R.id.ns_im_group_chat_setting_enable_editing_des)
    TextView nsImGroupChatSettingEnableEditingDes;
    @BindView(R.id.ns_im_group_chat_setting_enable_editing_des_tip)
    TextView nsImGroupChatSettingEnableEditingDesTip;
    @BindView(R.id.ns_im_group_chat_setting_enable_allatflag_toggle)
    ToggleButton nsImGroupChatSettingEnableAllatflagToggle;
    @BindView(R.id.ns_im_group_chat_setting_enable_allatflag_rl)
    RelativeLayout nsImGroupChatSettingEnableAllatflagRl;
    @BindView(R.id.ns_im_group_chat_setting_enable_allatflag_des)
    TextView nsImGroupChatSettingEnableAllatflagDes;
    @BindView(R.id.ns_im_group_chat_setting_change_admin_arrow)
    ImageView nsImGroupChatSettingChangeAdminArrow;
    @BindView(R.id.ns_im_group_chat_setting_change_admin_rl)
    RelativeLayout nsImGroupChatSettingChangeAdminRl;
    @BindView(R.id.ns_im_group_chat_setting_allow_invite_toggle)
    ToggleButton nsImGroupChatSettingAllowInviteToggle;
    @BindView(R.id.ns_im_group_chat_setting_allow_invite_rl)
    RelativeLayout nsImGroupChatSettingAllowInviteRl;
    @BindView(R.id.ns_im_group_chat_setting_allow_invite_des)
    TextView nsImGroupChatSettingAllowInviteDes;
    @BindView(R.id.ns_im_group_chat_setting_allow_invite_des_tip)
    TextView nsImGroupChatSettingAllowInviteDesTip;
    @BindView(R.id.ns_im_group_chat_setting_change_admin_invite_rl_layout)
    LinearLayout nsImGroupChatSettingChangeAdminInviteRlLayout;
    @BindView(R.id.ns_im_group_chat_setting_change_admin_editing_des_tip_layout)
    LinearLayout nsImGroupChatSettingChangeAdminEditingDesTipLayout;
    @BindView(R.id.ns_im_group_chat_setting_change_admin_ll_layout)
    LinearLayout nsImGroupChatSettingChangeAdminLlLayout;

    /**
     * Group data passed in through the base bundle info. The grid, toggles and handlers all read
     * it, and several of them change its NSGroupInfo in place.
     */
    NSGroupBundleInfo mGroupInfo;
    /**
     * Both role flags are recomputed on every refreshUiView call. The refresh event handler relies
     * on them being current right after it redraws.
     */
    private boolean isAdmin = false;
    private boolean isCreator;
    private NSGroupChatSettingGridAdapter groupChatSettingAdapter;
    /**
     * Holds one entry per grid cell, in display order: admin users first, then the optional add
     * and delete cells. onItemClick indexes it by the clicked position.
     */
    private ArrayList<NSGroupMemberGridInfo> adminGridInfos;

    /**
     * Attaches an empty arguments Bundle, so group data arrives only through the base class's
     * bundle info, not through these arguments.
     */
    public static NSGroupChatSettingManageFragment newInstance() {
        Bundle args = new Bundle();
        NSGroupChatSettingManageFragment fragment = new NSGroupChatSettingManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is handed to findBaseView before initView runs. This way the base
        // title and back controls exist before setTitleText is called inside initView.
        View attachToSwipeBack = inflater.inflate(R.layout.ns_im_group_chat_setting_manage_fragment, container, false);
        // 初始化
        findBaseView(attachToSwipeBack);
        hideRightBtnLayout();
        initButtonCallBack();
        initView(attachToSwipeBack);
        // Registered only after the views are bound, because the subscriber methods call
        // refreshUiView, which touches bound views.
        EventBus.getDefault().register(this);
        // Returns the root wrapped by the base class's swipe-back support rather than the raw
        // inflated view.
        return attachToSwipeBack(attachToSwipeBack);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView(View mainView) {
        // Binding must come first: refreshUiView, called at the end of this method, writes to the
        // bound fields.
        unbinder = ButterKnife.bind(this, mainView);

        // The cast expects the screen to be opened with an NSGroupBundleInfo. refreshUiView
        // dereferences mGroupInfo right after, so the fragment relies on that bundle being
        // present.
        if (mNSBaseBundleInfo != null) {
            mGroupInfo = (NSGroupBundleInfo) mNSBaseBundleInfo;
        }

        setTitleText(getResources().getString(R.string.ns_im_group_chat_setting_manage));

        refreshUiView();
    }

    private void refreshUiView() {
        // The roles are taken from the current group info each time, so after an ownership
        // transfer or a pushed update the visibility rules below follow the new roles.
        isCreator = NSIMUtil.isCreator(mGroupInfo.getGroupInfo());
        isAdmin = NSIMUtil.isAdmin(mGroupInfo.getGroupInfo());

        List<NSGroupMembersInfo> nsGroupMembersInfoList = mGroupInfo.getGroupInfo().getGroupAdminMembersInfos();    // adminmembersinfos
        int size = 0;
        if (nsGroupMembersInfoList != null) {
            size = nsGroupMembersInfoList.size();
        }

        // The count shown is capped at ten to match the grid, which also lists at most ten admins.
        // For example, 13 admins displays as "10" followed by the person suffix string.
        if (size > 10) {
            size = 10;
        }

        if (size >= 0) {
            nsImGroupChatSettingAllValue.setText(size + getResources().getString(R.string.ns_im_group_chat_setting_member_person));
        } else {
            nsImGroupChatSettingAllValue.setText("");
        }

        // The three toggles are set from the stored flag values, not from their own checked state.
        // A redraw therefore replaces whatever state a tap left on the button.
        checkAllowInviteToggle();   // 設置権限

        checkEnaableEditingToggle();    // 修改群聊

        checkEnaableAllatflagToggle();  // 设置@all

        // The grid is rebuilt from scratch on every refresh, with a new list and a new adapter.
        createGridView();

        // Group type 2 is treated as a discussion group. It hides the admin, invite, editing-tip
        // and transfer sections but keeps the admin count, the grid and the @all toggle.
        if (mGroupInfo.getGroupInfo().getType() == 2) {        // 讨论组
            nsImGroupChatSettingChangeAdminLlLayout.setVisibility(View.GONE);
            nsImGroupChatSettingChangeAdminInviteRlLayout.setVisibility(View.GONE);
            nsImGroupChatSettingChangeAdminEditingDesTipLayout.setVisibility(View.GONE);
            nsImGroupChatSettingEnableEditingRl.setVisibility(View.GONE);
            nsImGroupChatSettingChangeAdminLl.setVisibility(View.GONE);
        } else {
            // In a regular group the admin, invite and editing sections are always shown. The
            // ownership-transfer entry, however, only appears for the creator.
            if (isCreator) {                                    // 仅群主显示转让入口
                nsImGroupChatSettingChangeAdminLl.setVisibility(View.VISIBLE);
            } else {
                nsImGroupChatSettingChangeAdminLl.setVisibility(View.GONE);
            }

            nsImGroupChatSettingChangeAdminLlLayout.setVisibility(View.VISIBLE);
            nsImGroupChatSettingChangeAdminInviteRlLayout.setVisibility(View.VISIBLE);
            nsImGroupChatSettingChangeAdminEditingDesTipLayout.setVisibility(View.VISIBLE);
            nsImGroupChatSettingEnableEditingRl.setVisibility(View.VISIBLE);
        }
    }

    private void createGridView() {
        // Builds the cell list and replaces the adapter. Example: a creator with 3 admins gets 3
        // user cells, an add cell and a delete cell (5 cells). With 12 admins the creator gets 10
        // user cells and a delete cell, because adding is only offered below ten. A non-creator
        // never gets the add or delete cells.
        adminGridInfos = new ArrayList<>();
        List<NSGroupMembersInfo> nsGroupMembersInfoList = mGroupInfo.getGroupInfo().getGroupAdminMembersInfos();
        if (nsGroupMembersInfoList != null) {
            int size = nsGroupMembersInfoList.size();

            if (size > 10) {
                size = 10;
            }
            // Writes the same capped count as refreshUiView. When the admin list is null this line
            // is skipped and the earlier text stays.
            nsImGroupChatSettingAllValue.setText(size + getResources().getString(R.string.ns_im_group_chat_setting_member_person));
            long creator = mGroupInfo.getGroupInfo().getCreator();

            for (int i = 0; i < size; i++) {
                NSGroupMemberGridInfo groupMemberGridInfo = new NSGroupMemberGridInfo();
                groupMemberGridInfo.setType(NSGroupMemberGridInfo.USER_TYPE);
                groupMemberGridInfo.setImAccount(nsGroupMembersInfoList.get(i).getMemberid());
                groupMemberGridInfo.setUserName(nsGroupMembersInfoList.get(i).getUsername());
                // An Extend3 value of exactly "1" marks the member's info as empty. onItemClick
                // then shows a tip instead of opening the profile. A null or empty Extend3, or any
                // other value, leaves the status at 0.
                if (nsGroupMembersInfoList.get(i) != null && NSIMStringUtils.areNotEmpty(nsGroupMembersInfoList.get(i).getExtend3()) && nsGroupMembersInfoList.get(i).getExtend3().equals("1")) {          // 为空
                    groupMemberGridInfo.setGroupInfoEmptyStatus(1);
                } else {
                    groupMemberGridInfo.setGroupInfoEmptyStatus(0);       // 不为空
                }

                // Only the creator's cell is flagged, so the adapter can mark the owner within the
                // admin grid.
                if (creator == nsGroupMembersInfoList.get(i).getMemberid()) {
                    groupMemberGridInfo.setAdmin(true);   // 为群主添加草帽
                } else {
                    groupMemberGridInfo.setAdmin(false);
                }
                adminGridInfos.add(groupMemberGridInfo);
            }
        }

        if (isCreator) {  // 是群主添加
            // The add cell is checked against the uncapped list size. At ten or more admins there
            // is no add cell, even though only ten are shown.
            if (nsGroupMembersInfoList == null || nsGroupMembersInfoList.size() < 10) {
                NSGroupMemberGridInfo info = new NSGroupMemberGridInfo();
                info.setType(NSGroupMemberGridInfo.ADD_TYPE);               // 添加联系人类型
                adminGridInfos.add(info);
            }

            if (nsGroupMembersInfoList != null && nsGroupMembersInfoList.size() > 0) {
                NSGroupMemberGridInfo infoDelete = new NSGroupMemberGridInfo();
                infoDelete.setType(NSGroupMemberGridInfo.DELETE_TYPE);               // 删除联系人类型
                adminGridInfos.add(infoDelete);
            }
        }


        // The adapter gets the same list instance that onItemClick reads, so cell positions and
        // list indexes stay aligned.
        groupChatSettingAdapter = new NSGroupChatSettingGridAdapter(mActivity, adminGridInfos, true);
        nsImGroupChatSettingGrid.setAdapter(groupChatSettingAdapter);
        nsImGroupChatSettingGrid.setOnItemClickListener(this);
    }

    private void checkEnaableAllatflagToggle() {
        // Extend12 为为0关闭 1为开启
        if (mGroupInfo != null && mGroupInfo.getGroupInfo() != null && mGroupInfo.getGroupInfo().getExtend12() == 0) {
            nsImGroupChatSettingEnableAllatflagToggle.setChecked(false);
        } else {
            nsImGroupChatSettingEnableAllatflagToggle.setChecked(true);
        }
    }

    private void checkEnaableEditingToggle() {
        // Editing is on only when Extend5 is exactly "1". Any other value turns it off.
        if (mGroupInfo != null && mGroupInfo.getGroupInfo() != null && mGroupInfo.getGroupInfo().getExtend5().equals("1")) {
            nsImGroupChatSettingEnableEditingToggle.setChecked(true);
        } else {
            nsImGroupChatSettingEnableEditingToggle.setChecked(false);
        }
    }

    private void checkAllowInviteToggle() {
        // Inviting is on only when Extend4 is exactly "1". The string comparison follows the same
        // pattern as the editing flag.
        if (mGroupInfo != null && mGroupInfo.getGroupInfo() != null && mGroupInfo.getGroupInfo().getExtend4().equals("1")) {
            nsImGroupChatSettingAllowInviteToggle.setChecked(true);
        } else {
            nsImGroupChatSettingAllowInviteToggle.setChecked(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding, unregistering and releasing the handler together keep EventBus events and
        // late handler messages from reaching views that no longer exist.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        releaseHandler();
    }

    @OnClick({R.id.ns_im_group_chat_setting_enable_allatflag_toggle})
    @SuppressWarnings("unchecked")
    public void onEnaableAllatflagToggleViewClicked() {
        // This is the same object held by mGroupInfo, so the flipped value is already in local
        // state before the request is sent. Any refreshUiView afterwards draws from this changed
        // value.
        NSGroupInfo nsGroupInfo = mGroupInfo.getGroupInfo();
        if (mGroupInfo.getGroupInfo().getExtend12() == 0) {  // Extend12 为为0关闭 1为开启
            nsGroupInfo.setExtend12(1);
        } else {
            nsGroupInfo.setExtend12(0);
        }
        // Modify type 10128 marks this request as the @all change. initHandler and
        // processModifyGroupInfo route the response by that same number.
        modifyGroupInfo(nsGroupInfo, 10128);
    }

    @OnClick(R.id.ns_im_group_chat_setting_enable_editing_toggle)
    @SuppressWarnings("unchecked")
    public void onEnaableEditingToggleViewClicked() {
        NSGroupInfo nsGroupInfo = mGroupInfo.getGroupInfo();
        // Flips Extend5 between "1" and "0": "1" becomes "0", and any other value becomes "1". The
        // request is tagged 10127.
        if (mGroupInfo.getGroupInfo().getExtend5().equals("1")) {
            nsGroupInfo.setExtend5("0");
        } else {
            nsGroupInfo.setExtend5("1");
        }
        modifyGroupInfo(nsGroupInfo, 10127);
    }

    @OnClick(R.id.ns_im_group_chat_setting_allow_invite_toggle)
    public void onAllowInviteToggleViewClicked() {
        NSGroupInfo nsGroupInfo = mGroupInfo.getGroupInfo();

        // Flips Extend4 between "1" and "0" in place, then sends the request tagged 10126, which
        // processModifyGroupInfo answers with a redraw on success.
        if (mGroupInfo != null && mGroupInfo.getGroupInfo() != null && mGroupInfo.getGroupInfo().getExtend4().equals("1")) {
            nsGroupInfo.setExtend4("0");
        } else {
            nsGroupInfo.setExtend4("1");
        }
        modifyGroupInfo(nsGroupInfo, 10126);
    }

    @OnClick(R.id.ns_im_group_chat_setting_change_admin_rl)
    public void onNsImGroupChatSettingChangeAdminRlClicked() {
        // The fromType set on the shared bundle is the only difference between this entry and the
        // admin entry below. Both open the same route with the same bundle object.
        mGroupInfo.setFromType(0);
        NSRouter.navigateToFragment("/message/appnest/group/changeadmin/fragment", mGroupInfo);
    }

    @OnClick(R.id.ns_im_group_chat_setting_admin_rl)
    public void onNsImGroupChatSettingAdminRlClicked() {
        // Uses fromType 1 to open the same change-admin screen as the transfer entry, which uses
        // 0.
        mGroupInfo.setFromType(1);
        NSRouter.navigateToFragment("/message/appnest/group/changeadmin/fragment", mGroupInfo);
    }

    private void processModifyGroupInfo(NSModifyGroupInfoRsp modifyGroupInfoRsp) {
        if (modifyGroupInfoRsp != null) {
            // On a successful ownership transfer, the response's group info becomes the new data
            // for this screen, after its member lists are reset. The screen is not redrawn here; a
            // redraw comes from the next refreshUiView call, for example a pushed refresh event.
            if (modifyGroupInfoRsp.getGroupInfo().getModifyType() == 10113) { // 转让群主
                if (modifyGroupInfoRsp.getRes() == 0) {
                    modifyGroupInfoRsp.getGroupInfo().resetGroupMembersInfos();
                    mGroupInfo.setGroupInfo(modifyGroupInfoRsp.getGroupInfo());
                    showToast(mActivity, R.string.ns_im_message_groupinfo_creator_modify_sucess);
                } else {
                    showToast(mActivity, R.string.ns_im_message_groupinfo_creator_modify_fail);
                }
            } else if (modifyGroupInfoRsp.getGroupInfo().getModifyType() == 10126) { // 修改权限
                if (modifyGroupInfoRsp.getRes() == 0) {
                    refreshUiView();
                }
            } else if (modifyGroupInfoRsp.getGroupInfo().getModifyType() == 10127) { // 能否修改群聊
                if (modifyGroupInfoRsp.getRes() == 0) {
                    refreshUiView();
                }
            } else if (modifyGroupInfoRsp.getGroupInfo().getModifyType() == 10128) { // 是否支持@all
                if (modifyGroupInfoRsp.getRes() == 0) {
                    refreshUiView();
                } else {
                    refreshUiView();
                }
            } else if (modifyGroupInfoRsp.getGroupInfo().getModifyType() == 10136) { // 设置管理员
                if (modifyGroupInfoRsp.getRes() == 0) {
                    mGroupInfo.getGroupInfo().setGroupAdminMembersInfos(null);
                    refreshUiView();
                } else {
                    refreshUiView();
                }
            }
        }
    }

    @Override
    public void initHandler(Message msg) {
        // These are the same numbers passed as modify types by modifyGroupInfo and by the admin
        // update below. Any other message falls through to the base class.
        switch (msg.what) {
            case 10126:
            case 10127:
            case 10128:
            case 10113:
            case 10136:
                // The progress bar is hidden only for messages that carry a response object. A
                // message with a null obj leaves it in whatever state it was in.
                if (msg.obj != null) {
                    hideProgressBar();
                    NSModifyGroupInfoRsp groupInfoRsp = (NSModifyGroupInfoRsp) msg.obj;
                    processModifyGroupInfo(groupInfoRsp);
                }
                break;
            default:
                super.initHandler(msg);
                break;
        }
    }

    private void modifyGroupInfo(NSGroupInfo groupInfo, int modifyType) {
        // The modify type is written onto the group info object itself. The same object is then
        // sent with this fragment's handler, which is how the response finds its way back to
        // initHandler.
        groupInfo.setModifyType(modifyType);
        NSImCoreHelperManger.getInstance().changeGroupInfo(NSIMGlobal.getInstance().getContext(), groupInfo.getGroupid(), groupInfo, getHandler());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  // ThreadMode is optional here
    public void onMessageEventMainThread(NSModifyGroupInfoEvent nsModifyGroupInfoEvent) {
        if (nsModifyGroupInfoEvent != null) {
            // Only ownership transfers (type 10113) are acted on. The new creator id is written
            // into local state before the request is sent with the same type.
            if (nsModifyGroupInfoEvent.getType() == 10113) {
                NSGroupInfo groupInfo = mGroupInfo.getGroupInfo();
                groupInfo.setCreator(nsModifyGroupInfoEvent.getCreator());
                modifyGroupInfo(groupInfo, 10113);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes adminGridInfos directly, since that list backs the adapter in the
        // same order.
        NSGroupMemberGridInfo mgridInfo = adminGridInfos.get(position);
        if (mgridInfo.getType() == NSGroupMemberGridInfo.USER_TYPE) {       // 成员表
            // Members whose info was flagged empty in createGridView get a tip and no navigation.
            if (mgridInfo.getGroupInfoEmptyStatus() == 1) {// 是否为空
                showToast(NSIMUtil.getString(R.string.ns_im_empty_memberinfo_tip));
                return;
            }
            NSContactMemberBundleInfo nSContactMemberBundleInfo = new NSContactMemberBundleInfo(null, mgridInfo.getImAccount());
            nSContactMemberBundleInfo.setUsername(mgridInfo.getUserName());
            NSRouter.navigateToActivity(getContext(), "/contact/appnest/contact/member_info/activity", nSContactMemberBundleInfo);
        } else if (mgridInfo.getType() == NSGroupMemberGridInfo.ADD_TYPE) {  // 添加 跳入联系人列表
            // Builds the picker for adding admins. It offers every group member except the
            // creator, and members already in the admin id list are preselected. For example, with
            // members 1 (creator), 5 and 7 and admins [5], the picker lists 5 (selected) and 7.
            List<NSGetMemberRspInfo> selectList = new ArrayList<>();
            List<NSGetMemberRspInfo> list = new ArrayList<>();
            List<Long> alreadyExitAdmins = mGroupInfo.getGroupInfo().getAdmins();
            for (NSGroupMembersInfo info : mGroupInfo.getGroupInfo().getGroupMembersInfos()) {
                if (info.getMemberid() != mGroupInfo.getGroupInfo().getCreator()) { // 不为群主则添加
                    NSGetMemberRspInfo nsGetMemberRspInfo = new NSGetMemberRspInfo();
                    nsGetMemberRspInfo.setImAccount(info.getMemberid());
                    // Empty or missing name and pinyin fields are replaced with empty strings, so
                    // the picker always receives non-null text for them.
                    if (NSIMStringUtils.areNotEmpty(info.getUsername())) {
                        nsGetMemberRspInfo.setUsername(info.getUsername());
                    } else {
                        nsGetMemberRspInfo.setUsername("");
                    }
                    if (NSIMStringUtils.areNotEmpty(info.getShortName())) {
                        nsGetMemberRspInfo.setJianPin(info.getShortName());
                    } else {
                        nsGetMemberRspInfo.setJianPin("");
                    }
                    if (NSIMStringUtils.areNotEmpty(info.getQuanPin())) {
                        nsGetMemberRspInfo.setQuanPin(info.getQuanPin());
                    } else {
                        nsGetMemberRspInfo.setQuanPin("");
                    }
                    nsGetMemberRspInfo.setPinyindesc(info.getPinyinDesc());

                    if (alreadyExitAdmins != null && alreadyExitAdmins.contains(info.getMemberid())) {
                        nsGetMemberRspInfo.select = true;
                        selectList.add(nsGetMemberRspInfo);
                    } else {
                        nsGetMemberRspInfo.select = false;
                    }
                    list.add(nsGetMemberRspInfo);
                }
            }

            NSGroupAdminEditBundleInfo adminEditBundleInfo = new NSGroupAdminEditBundleInfo(list);
            // Type 0 tells the picker this is an add. The admin change event handler reads the
            // same 0/1 value back to choose between adding and removing.
            adminEditBundleInfo.setType(0);
            adminEditBundleInfo.setSelectedMemberInfoList(selectList);
            NSRouter.navigateToFragment("/contact/appnest/contact/delete_member/fragment", adminEditBundleInfo);
        } else if (mgridInfo.getType() == NSGroupMemberGridInfo.DELETE_TYPE) {
            // Builds the picker for removing admins from the current admin member list, again
            // leaving out the creator, so the owner can never be offered for removal.
            List<NSGetMemberRspInfo> list = new ArrayList<>();

            for (NSGroupMembersInfo info : mGroupInfo.getGroupInfo().getGroupAdminMembersInfos()) {
                if (info.getMemberid() != mGroupInfo.getGroupInfo().getCreator()) {     // 不为群主则添加
                    NSGetMemberRspInfo nsGetMemberRspInfo = new NSGetMemberRspInfo();
                    nsGetMemberRspInfo.setImAccount(info.getMemberid());
                    if (NSIMStringUtils.areNotEmpty(info.getUsername())) {
                        nsGetMemberRspInfo.setUsername(info.getUsername());
                    } else {
                        nsGetMemberRspInfo.setUsername("");
                    }
                    if (NSIMStringUtils.areNotEmpty(info.getShortName())) {
                        nsGetMemberRspInfo.setJianPin(info.getShortName());
                    } else {
                        nsGetMemberRspInfo.setJianPin("");
                    }
                    if (NSIMStringUtils.areNotEmpty(info.getQuanPin())) {
                        nsGetMemberRspInfo.setQuanPin(info.getQuanPin());
                    } else {
                        nsGetMemberRspInfo.setQuanPin("");
                    }
                    nsGetMemberRspInfo.setPinyindesc(info.getPinyinDesc());

                    list.add(nsGetMemberRspInfo);
                }
            }

            NSGroupAdminEditBundleInfo adminEditBundleInfo = new NSGroupAdminEditBundleInfo(list);
            // Type 1 marks a removal. No preselection is set, unlike the add case.
            adminEditBundleInfo.setType(1);
            NSRouter.navigateToFragment("/contact/appnest/contact/delete_member/fragment", adminEditBundleInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  // ThreadMode is optional here
    public void onMessageEventMainThread(NSGroupAdminChangeEvent nsGroupAdminChangeEvent) {
        if (nsGroupAdminChangeEvent != null) {
            // Does nothing when the returned list is null or empty, so no request is sent and no
            // progress bar is shown.
            List<NSGetMemberRspInfo> memberInfoList = nsGroupAdminChangeEvent.getMemberInfoListLeft();
            List<NSGroupMembersInfo> nsGroupMemberAdminLists = new ArrayList<>();
            List<Long> newAdmins = new ArrayList<>();
            if (memberInfoList != null && memberInfoList.size() > 0) {
                // For an add, the new id list is the old admins followed by each picked id. For
                // example, admins [5, 7] plus picked [9] gives [5, 7, 9].
                if (nsGroupAdminChangeEvent.getType() == 0) { // 添加
                    if (mGroupInfo.getGroupInfo().getAdmins() != null && mGroupInfo.getGroupInfo().getAdmins().size() > 0) {
                        newAdmins.addAll(mGroupInfo.getGroupInfo().getAdmins());
                    }
                    for (NSGetMemberRspInfo info : memberInfoList) {
                        NSGroupMembersInfo groupInfo = new NSGroupMembersInfo();
                        groupInfo.setMemberid(info.getImAccount());
                        groupInfo.setUsername(info.getUsername());
                        nsGroupMemberAdminLists.add(groupInfo);
                        newAdmins.add(Long.valueOf(info.getImAccount()));// 新的管理员
                    }
                } else if (nsGroupAdminChangeEvent.getType() == 1) { // 删除
                    // For a removal, it starts from the old admin ids and drops each picked id
                    // that is present. For example, [5, 7, 9] with picked [7] gives [5, 9].
                    if (mGroupInfo.getGroupInfo().getAdmins() != null && mGroupInfo.getGroupInfo().getAdmins().size() > 0) {
                        newAdmins.addAll(mGroupInfo.getGroupInfo().getAdmins());// 老的管理员
                    }
                    for (NSGetMemberRspInfo info : memberInfoList) {
                        NSGroupMembersInfo groupInfo = new NSGroupMembersInfo();
                        groupInfo.setMemberid(info.getImAccount());
                        groupInfo.setUsername(info.getUsername());
                        nsGroupMemberAdminLists.add(groupInfo);
                        if (newAdmins.contains(info.getImAccount())) {
                            newAdmins.remove(Long.valueOf(info.getImAccount()));// 剔除被移除的管理员
                        }
                    }
                }
                // 设置管理员
                //newAdmins：设置后的管理员成员ID列表
                //modifyGroupInfoModifyType：设置管理员属于添加还是移除，0为添加，1为移除

                mGroupInfo.getGroupInfo().setModifyType(10136);// 说明类型
                // The progress bar shown here is hidden in initHandler when the 10136 response
                // arrives with a response object.
                showProgressBar();
                // Sends the full new admin id list together with the add or remove type and the
                // member entries that were changed. The response comes back through this
                // fragment's handler.
                NSGroupManager.getInstance().setGroupAdmins(mActivity, mGroupInfo.getGroupInfo(), newAdmins, nsGroupAdminChangeEvent.getType(), nsGroupMemberAdminLists, getHandler());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)  // ThreadMode is optional here
    public void onMessageEventMainThread(NSRefreshGroupSettingUIEvent nsRefreshGroupSettingUIEvent) {
        // Events for other groups are ignored by comparing group ids with the current group info.
        if (nsRefreshGroupSettingUIEvent != null && nsRefreshGroupSettingUIEvent.getGroupInfo() != null &&
                nsRefreshGroupSettingUIEvent.getGroupInfo().getGroupid() == mGroupInfo.getGroupInfo().getGroupid()) {
            NSGroupInfo nsGroupInfo = nsRefreshGroupSettingUIEvent.getGroupInfo();
            // The pushed group info replaces local state and its member lists are reset before the
            // redraw.
            mGroupInfo.setGroupInfo(nsGroupInfo);
            mGroupInfo.getGroupInfo().resetGroupMembersInfos();
            refreshUiView();
            // This check must come after refreshUiView, which recomputes isAdmin and isCreator. A
            // user who is no longer an admin or the creator is sent off this screen.
            if (!(isAdmin || isCreator)) {
                closeFragment();
            }
        }
    }
}
