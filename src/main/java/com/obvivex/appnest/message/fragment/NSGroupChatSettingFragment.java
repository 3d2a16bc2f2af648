/*
 * Shows and edits the settings of one group chat: a member grid, the name and QR entries, the
 * notice, the avatar, pin and mute toggles, and exit or dismiss actions. The group arrives as the
 * base bundle info and is drawn once from that copy. It is then refreshed by a detail request
 * whose reply lands in initHandler. Server replies come back as Handler messages keyed by a modify
 * type that the request stamped on the shared NSGroupInfo, and processModifyGroupInfo branches on
 * that type to update mGroupInfo and call refreshUiView again. EventBus events for rename, notice
 * edits, member removal or addition and external refresh feed the same request-and-reply loop.
 */
package com.obvivex.appnest.message.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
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
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.bean.NSDeleteMemberBundleInfo;
import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.event.NSDeleteMemberEvent;
import com.obvivex.appnest.base.event.message.NSGroupAddMemberEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSPhotoUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.event.NSDelGroupRefreshEvent;
import com.obvivex.appnest.imsdk.event.NSModifyGroupInfoEvent;
import com.obvivex.appnest.imsdk.event.NSRefreshGroupSettingUIEvent;
import com.obvivex.appnest.imsdk.net.impl.NSGroupManager;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSGetGroupInfoRsp;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSModifyGroupInfoRsp;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSModifyGroupNoticeRsp;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMJsonUtil;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMessageSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.activity.NSIMGroupImageActivity;
import com.obvivex.appnest.message.adapter.NSGroupChatSettingGridAdapter;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;
import com.obvivex.appnest.message.bean.setting.NSGroupMemberGridInfo;
import com.obvivex.appnest.message.bridge.event.NSMessageSelectOption;
import com.obvivex.appnest.message.view.NSGridView;
import com.obvivex.appnest.message.view.NSGroupAvatarView;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registered under this router path so NSRouter can open the screen by string. Path strings of the
 * same kind are used below to open the QR, notice, member and other screens, and most of those
 * calls pass mGroupInfo as the bundle.
 */
@Route(path = "/message/appnest/group/chat/setting/fragment")
public class NSGroupChatSettingFragment extends NSBaseBackFragment implements AdapterView.OnItemClickListener {
    public static String GET_PHOTO_URL = "/cas/photodownload?photoid=";
    /**
     * ButterKnife fills these view fields in initView. They are null until bind runs and must not
     * be used after onDestroyView unbinds them.
     */
    @BindView(R.id.ns_im_group_chat_setting_all_value)
    TextView nsImGroupChatSettingAllValue;
    @BindView(R.id.ns_im_group_chat_setting_grid)
    NSGridView nsImGroupChatSettingGrid;
    @BindView(R.id.ns_im_group_chat_setting_info_image)
    NSGroupAvatarView nsImGroupChatSettingInfoImage;
    @BindView(R.id.ns_im_group_chat_setting_info_name)
    TextView nsImGroupChatSettingInfoName;
    @BindView(R.id.ns_im_group_chat_setting_groupname_value)
    TextView nsImGroupChatSettingGroupnameValue;
    @BindView(R.id.ns_im_group_chat_setting_groupname_arrow)
    ImageView nsImGroupChatSettingGroupnameArrow;
    @BindView(R.id.ns_im_group_chat_setting_groupname_rl)
    RelativeLayout nsImGroupChatSettingGroupnameRl;
    @BindView(R.id.ns_im_group_chat_setting_line)
    View nsImGroupChatSettingLine;
    @BindView(R.id.ns_im_group_chat_setting_relativeLayout)
    RelativeLayout nsImGroupChatSettingRelativeLayout;
    @BindView(R.id.ns_im_group_chat_setting_change_admin_ll)
    LinearLayout nsImGroupChatSettingChangeAdminLl;
    @BindView(R.id.ns_im_group_chat_setting_text_manage_arrow)
    ImageView nsImGroupChatSettingTextManageArrow;
    @BindView(R.id.ns_im_group_chat_setting_manage_text_rl)
    LinearLayout nsImGroupChatSettingManageTextRl;
    /**
     * The two toggles are set from stored state rather than from their own clicks.
     * checkTopSettingToggle reads the local session's isTop and checkBlockstatusSettingToggle
     * reads the group's blockstatus, and refreshUiView runs both.
     */
    @BindView(R.id.ns_im_group_chat_setting_top_toggle)
    ToggleButton nsImGroupChatSettingTopToggle;
    @BindView(R.id.ns_im_group_chat_setting_blockstatus_des)
    TextView nsImGroupChatSettingBlockstatusDes;
    @BindView(R.id.ns_im_group_chat_setting_blockstatus_toggle)
    ToggleButton nsImGroupChatSettingBlockstatusToggle;
    @BindView(R.id.ns_im_group_chat_setting_blockstatus_rl)
    RelativeLayout nsImGroupChatSettingBlockstatusRl;
    @BindView(R.id.ns_im_group_chat_setting_exit)
    TextView nsImGroupChatSettingExit;
    @BindView(R.id.ns_im_group_chat_setting_dismiss)
    TextView nsImGroupChatSettingDismiss;

    /**
     * Shown only when the 10135 reply reports success with status 1, and hidden again locally as
     * soon as the notice list is opened.
     */
    @BindView(R.id.ns_im_group_chat_setting_notice_tip)
    TextView nsImGroupChatSettingNoticeTip;

    /**
     * Grid capacity is COL_NUMBER times ROW_NUMBER, one row of six cells. createGridView takes
     * cells from this total for the add and delete buttons, so a creator or admin gets 6 - 2 = 4
     * member cells.
     */
    private static int COL_NUMBER = 6;
    private static int ROW_NUMBER = 1;
    /**
     * Rebuilt on each createGridView run. onItemClick indexes it by grid position, so its order
     * must match the adapter's list: members first, then add, then delete.
     */
    private ArrayList<NSGroupMemberGridInfo> memberGridInfos;
    /**
     * The group this screen works on. It is cast from the base bundle info in initView and its
     * inner NSGroupInfo is replaced through setGroupInfo whenever fresher data arrives, so methods
     * read it through getGroupInfo each time instead of caching the inner object.
     */
    private NSGroupBundleInfo mGroupInfo;
    private NSGroupChatSettingGridAdapter groupChatSettingAdapter;
    /**
     * Role flags, recomputed from the current group by refreshUiView, refreshCreator and the
     * delete branch of onItemClick. The click handlers read them, so they reflect the last
     * refresh.
     */
    private boolean isCreator;
    private boolean isAdmin = false;


    /**
     * Kept so that onDestroyView can release the bindings made in initView.
     */
    Unbinder unbinder;

    /**
     * Returns a fragment with an empty argument Bundle. The group is not passed here, and initView
     * expects it in mNSBaseBundleInfo.
     */
    public static NSGroupChatSettingFragment newInstance() {
        Bundle bundle = new Bundle();
        NSGroupChatSettingFragment fragment = new NSGroupChatSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the base views are found and the right button is hidden before initView
        // binds and draws. The EventBus registration made here is undone in onDestroyView.
        View view = inflater.inflate(R.layout.ns_im_group_chat_setting_fragment, container, false);

        findBaseView(view);
        hideRightBtnLayout();

        initButtonCallBack();
        initView(view);
        // Registered after initView, so the subscribers below only run once the views are bound
        // and mGroupInfo is set.
        EventBus.getDefault().register(this);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    /**
     * Binds the views, adopts the bundle as mGroupInfo, draws at once from that local copy, then
     * asks the server for fresh detail. Precondition: the bundle info must be set before the view
     * is created, because refreshUiView and reqGroupInfoFromServer read mGroupInfo directly.
     */
    private void initView(View view) {

        unbinder = ButterKnife.bind(this, view);


        if (null != mNSBaseBundleInfo) {
            // The cast assumes the caller passed an NSGroupBundleInfo. Any other bundle type
            // throws ClassCastException here.
            mGroupInfo = (NSGroupBundleInfo) mNSBaseBundleInfo;
        }
        // Drawing before the request returns shows the cached data immediately. The reply to the
        // request below calls refreshUiView again with the server's copy.
        refreshUiView();

        // 从服务器拉取详细信息
        reqGroupInfoFromServer();


    }


    /**
     * Fires two independent requests whose replies arrive in initHandler. IM_GETGROUPINFO is
     * posted to this fragment's own handler, whose case then calls getGroupDetail. The
     * remind-status reply comes back tagged 10135 and goes to refreshNoticeRemindUI. The second
     * call needs getGroupInfo() to be non-null.
     */
    private void reqGroupInfoFromServer() {
        // 6438: 拉取群详情；10135: 查询群公告提醒状态
        sendHandlerMessage(IM_GETGROUPINFO);
        NSGroupManager.getInstance().GetGroupNoticeRemindStatus(getHandler(), 10135, mGroupInfo.getGroupInfo().getGroupid());

    }

    /**
     * Redraws the whole screen from mGroupInfo and is the common end point of each successful
     * refresh. When the inner group is null it returns early and leaves the views as they were.
     * The role flags are computed first because createGridView and the visibility rules below read
     * them.
     */
    private void refreshUiView() {
        if (null == mGroupInfo.getGroupInfo()) {
            return;
        }


        isCreator = NSIMUtil.isCreator(mGroupInfo.getGroupInfo());
        isAdmin = NSIMUtil.isAdmin(mGroupInfo.getGroupInfo());
        createGridView();


        // The member count comes from the group's count field, not from the size of the member
        // list, with the localized suffix appended, for example 12 followed by the person string.
        nsImGroupChatSettingAllValue.setText(mGroupInfo.getGroupInfo().getCount() + getResources().getString(R.string.ns_im_group_chat_setting_member_person));

        String name = mGroupInfo.getGroupInfo().getDisplayName();
        nsImGroupChatSettingInfoName.setText(name);
        // An empty name falls back to the no-group-name string in the edit row, while the header
        // above always shows getDisplayName.
        if (NSIMStringUtils.areNotEmpty(mGroupInfo.getGroupInfo().getName())) {
            nsImGroupChatSettingGroupnameValue.setText(mGroupInfo.getGroupInfo().getName());
        } else {
            nsImGroupChatSettingGroupnameValue.setText(mActivity.getResources().getString(R.string.ns_im_no_group_name));
        }

        // extend5 equal to "1" lets ordinary members change the name and the avatar. The avatar
        // and rename click handlers use the same test as their gate.
        boolean isModifyGroup = mGroupInfo.getGroupInfo().getExtend5().equals("1");

        // 设置群名称
        if (isCreator || isAdmin || isModifyGroup) {

            // Type 2 groups get a non-clickable name row with a plain white background even for
            // creators and admins, the same look as for members without the right.
            if (mGroupInfo.getGroupInfo().getType() != 2) {

                nsImGroupChatSettingGroupnameArrow.setVisibility(View.VISIBLE);
                nsImGroupChatSettingGroupnameRl.setBackground(getResources().getDrawable(com.obvivex.appnest.sdk.R.drawable.ns_sdk_list_item_onclick));
                nsImGroupChatSettingGroupnameRl.setClickable(true);
            } else {
                nsImGroupChatSettingGroupnameArrow.setVisibility(View.GONE);
                nsImGroupChatSettingGroupnameRl.setBackground(null);
                nsImGroupChatSettingGroupnameRl.setBackgroundColor(getResources().getColor(com.obvivex.appnest.sdk.R.color.ns_sdk_white));
                nsImGroupChatSettingGroupnameRl.setClickable(false);
            }

        } else {
            nsImGroupChatSettingGroupnameArrow.setVisibility(View.GONE);
            nsImGroupChatSettingGroupnameRl.setBackground(null);
            nsImGroupChatSettingGroupnameRl.setBackgroundColor(getResources().getColor(com.obvivex.appnest.sdk.R.color.ns_sdk_white));
            nsImGroupChatSettingGroupnameRl.setClickable(false);

        }

        // 群二维码入口

        if (isCreator || isAdmin || mGroupInfo.getGroupInfo().getExtend4().equals("1")) {

            // The QR entry and its divider line follow the same pattern as the name row. They are
            // shown for a creator, an admin, or when extend4 is "1", and hidden for type 2 groups
            // whatever the role.
            if (mGroupInfo.getGroupInfo().getType() != 2) {
                nsImGroupChatSettingRelativeLayout.setVisibility(View.VISIBLE);
                nsImGroupChatSettingLine.setVisibility(View.VISIBLE);
            } else {
                nsImGroupChatSettingRelativeLayout.setVisibility(View.GONE);
                nsImGroupChatSettingLine.setVisibility(View.GONE);
            }

        } else {
            nsImGroupChatSettingRelativeLayout.setVisibility(View.GONE);
            nsImGroupChatSettingLine.setVisibility(View.GONE);

        }

        // These run after the grid has been built. refreshCreator computes the role flags again on
        // its own, so it can also be called alone, as the 10113 reply does.
        refreshCreator();
        checkTopSettingToggle();
        checkBlockstatusSettingToggle();
        refreshNotice(mGroupInfo.getGroupInfo());
        refreshGroupphoto();

    }

    /**
     * The avatar view is keyed by group id only, so a new logo shows once mGroupInfo has been
     * reloaded and this method runs again.
     */
    private void refreshGroupphoto() {
        if (mGroupInfo == null || mGroupInfo.getGroupInfo() == null) {
            return;
        }
        nsImGroupChatSettingInfoImage.setAvatarUrls(mGroupInfo.getGroupInfo().getGroupid());
    }

    /**
     * Parses the notice out of the group's extend string through getNotice and stores it on the
     * bundle, turning null into "". No view changes here; the notice list screen receives
     * mGroupInfo and reads it from there.
     */
    private void refreshNotice(NSGroupInfo groupInfo) {
        String extend = groupInfo.getExtend();
        // 将extend字段解析
        String noticeValue = getNotice(extend);
        if (noticeValue == null || noticeValue.equals("")) {
            mGroupInfo.setNotice("");
        } else {
            mGroupInfo.setNotice(noticeValue);
        }

    }

    //设置置顶按钮状态
    private void checkTopSettingToggle() {
        // Pin state lives in the local conversation table, not in the group record. A group with
        // no session row shows the toggle off.
        NSIThreadInfo sessionBean = NSConversationSqlManager.getInstance().querySessionById(mGroupInfo.getGroupInfo().getGroupid());

        if (sessionBean != null && sessionBean.getIsTop() == 1) {
            nsImGroupChatSettingTopToggle.setChecked(true);
        } else {
            nsImGroupChatSettingTopToggle.setChecked(false);
        }
    }

    //设置消息提醒按钮状态
    private void checkBlockstatusSettingToggle() {
        // Mute comes from the group's blockstatus, where 1 means on. Any other value, or a null
        // group, shows the toggle off.
        if (null != mGroupInfo.getGroupInfo() && mGroupInfo.getGroupInfo().getBlockstatus() == 1) {
            nsImGroupChatSettingBlockstatusToggle.setChecked(true);
        } else {
            nsImGroupChatSettingBlockstatusToggle.setChecked(false);
        }
    }

    //设置退群、解散群
    private void refreshCreator() {
        // The manage entry is visible to a creator or an admin. For groups other than type 2,
        // exactly one of exit or dismiss is shown: dismiss for the creator, and exit for everyone
        // else, admins included. Type 2 hides both.
        isCreator = NSIMUtil.isCreator(mGroupInfo.getGroupInfo());
        isAdmin = NSIMUtil.isAdmin(mGroupInfo.getGroupInfo());

        if (isCreator || isAdmin) {
            nsImGroupChatSettingManageTextRl.setVisibility(View.VISIBLE);
        } else {
            nsImGroupChatSettingManageTextRl.setVisibility(View.GONE);
        }

        if (mGroupInfo.getGroupInfo().getType() == 2) {
            nsImGroupChatSettingExit.setVisibility(View.GONE);
            nsImGroupChatSettingDismiss.setVisibility(View.GONE);
        } else {
            if (isCreator) {//创建者显示解散群
                nsImGroupChatSettingExit.setVisibility(View.GONE);
                nsImGroupChatSettingDismiss.setVisibility(View.VISIBLE);
            } else {
                nsImGroupChatSettingExit.setVisibility(View.VISIBLE);
                nsImGroupChatSettingDismiss.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The Unbinder and the EventBus subscription are released here because onCreateView took
        // them. After unregister, none of the subscribers below runs for this instance.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        releaseHandler();
    }

    /**
     * Builds the one-row grid from members taken from the front of the list, followed by action
     * cells. With 10 members: a creator or admin gets 6 - 2 = 4 members plus add and delete, six
     * cells in all. A plain member with extend4 "1" gets 5 members plus add, and otherwise 6
     * members. Type 2 groups get no action cells and use all six slots for members. With a null
     * member list, no adapter is set.
     */
    private void createGridView() {

        // 展示数据
        memberGridInfos = new ArrayList<>();

        int MEMBER_NUMBER = COL_NUMBER * ROW_NUMBER;

        // 如果是群主或管理员则需要展示减删按钮
        if (mGroupInfo.getGroupInfo().getType() != 2) {
            if (isCreator || isAdmin) {

                MEMBER_NUMBER = MEMBER_NUMBER - 2;
            } else {

                // 如果是开启邀请设置则展示加按钮
                if (mGroupInfo.getGroupInfo().getExtend4().equals("1")) {
                    MEMBER_NUMBER--;
                }
            }
        }

        List<NSGroupMembersInfo> mMembersInfoList = mGroupInfo.getGroupInfo().getGroupMembersInfos();
        if (mMembersInfoList != null) {
            int length = mMembersInfoList.size();

            // Caps the members shown at the slots left after reserving the action cells, so the
            // grid never grows past one row of six.
            if (length > MEMBER_NUMBER) {
                length = MEMBER_NUMBER;
            }

            // setAdmin is true only for the member whose id equals the group's creator id. Admins
            // are not flagged in the grid.
            long groupCreator = mGroupInfo.getGroupInfo().getCreator();
            for (int i = 0; i < length; i++) {
                NSGroupMemberGridInfo gridInfo = new NSGroupMemberGridInfo();
                gridInfo.setType(NSGroupMemberGridInfo.USER_TYPE);
                gridInfo.setImAccount(mMembersInfoList.get(i).getMemberid());
                gridInfo.setUserName(mMembersInfoList.get(i).getUsername());

                // extend3 equal to "1" marks a member whose info is empty, and onItemClick then
                // shows a tip instead of opening the profile. A missing value or any other value
                // counts as 0.
                if (mMembersInfoList.get(i) != null && NSIMStringUtils.areNotEmpty(mMembersInfoList.get(i).getExtend3())) {
                    if (mMembersInfoList.get(i).getExtend3().equals("1")) {
                        gridInfo.setGroupInfoEmptyStatus(1);
                    } else {
                        gridInfo.setGroupInfoEmptyStatus(0);
                    }
                } else {
                    gridInfo.setGroupInfoEmptyStatus(0);
                }

                if (groupCreator == mMembersInfoList.get(i).getMemberid()) {
                    gridInfo.setAdmin(true);
                } else {
                    gridInfo.setAdmin(false);
                }
                memberGridInfos.add(gridInfo);
            }


            // Action cells are appended after the members so they take the last positions. The
            // add-then-delete order and the conditions must mirror the slots reserved above, or
            // the count would exceed six.
            if (mGroupInfo.getGroupInfo().getType() != 2) {
                if (isCreator || isAdmin) {

                    NSGroupMemberGridInfo addGroupMemberGridInfo = new NSGroupMemberGridInfo();
                    addGroupMemberGridInfo.setType(NSGroupMemberGridInfo.ADD_TYPE);
                    memberGridInfos.add(addGroupMemberGridInfo);


                    NSGroupMemberGridInfo deleteGroupMemberGridInfo = new NSGroupMemberGridInfo();
                    deleteGroupMemberGridInfo.setType(NSGroupMemberGridInfo.DELETE_TYPE);
                    memberGridInfos.add(deleteGroupMemberGridInfo);

                } else {

                    // 如果是开启邀请设置则展示加按钮
                    if (mGroupInfo.getGroupInfo().getExtend4().equals("1")) {
                        NSGroupMemberGridInfo addGroupMemberGridInfo = new NSGroupMemberGridInfo();
                        addGroupMemberGridInfo.setType(NSGroupMemberGridInfo.ADD_TYPE);
                        memberGridInfos.add(addGroupMemberGridInfo);
                    }
                }
            }
            // A new adapter is built on the new list each time, and this fragment is the item
            // click listener.
            groupChatSettingAdapter = new NSGroupChatSettingGridAdapter(mActivity, memberGridInfos, false);
            nsImGroupChatSettingGrid.setAdapter(groupChatSettingAdapter);
            nsImGroupChatSettingGrid.setOnItemClickListener(this);
        }
    }


    /**
     * 二维码信息
     */
    @OnClick(R.id.ns_im_group_chat_setting_relativeLayout)
    public void onNsImGroupChatSettingQRCodeClicked() {
        NSRouter.navigateToFragment("/message/appnest/qrcode/fragment", mGroupInfo);
    }

    /**
     * GALLERY and CAMERA are permission request codes that come back in requestPermissionRes. The
     * CODE_ values are activity request codes that come back in onActivityResult. Each callback
     * switches on its own set.
     */
    private static final int GALLERY = 1000;
    private static final int CAMERA = 1001;
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    // 裁剪后图片的宽(X)和高(Y),240 X 240的正方形。
    private static final int OUTPUT_X = 240;
    private static final int OUTPUT_Y = 240;

    /**
     * imageUri is where the camera writes and cropImageUri is where the crop writes. Each is set
     * before the activity it serves is started and read when that result returns, so it must hold
     * its value between the two callbacks.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Fixed paths at the root of external storage, so each new photo or crop overwrites the
     * previous file.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    // 创建File对象，用于存储裁剪后的图片，避免更改原图
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /**
     * 群头像
     */
    @OnClick(R.id.ns_im_group_chat_setting_info_image)
    public void onNsImGroupChatSettingInfoLlClicked() {
        // Same gate as the name row: creator, admin, or extend5 equal to "1". For other members
        // the tap does nothing.
        boolean isModifyGroup = mGroupInfo.getGroupInfo().getExtend5().equals("1");
        if (!isCreator && !isAdmin && !isModifyGroup) {
            return;
        }

        // Each source asks for its permission first, and the choice survives only as the request
        // code, CAMERA or GALLERY, that requestPermissionRes switches on. The cancel item has no
        // listener and just closes the popup.
        new NSPopWindow.Builder(mActivity).setStyle(NSPopWindow.PopWindowStyle.PopUp)
                .setTitle("").setMessage("")
                .addItemAction(new NSPopItemAction(mActivity.getResources().getString(R.string.ns_im_group_chat_setting_image_dialog_camera), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        requestPermission(NSPermissionsUtils.CAMERA, CAMERA, getResources().getString(R.string.ns_im_group_chat_setting_image_dialog_auth));
                    }
                }))
                .addItemAction(new NSPopItemAction(mActivity.getResources().getString(R.string.ns_im_group_chat_setting_select_image_from_album), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        requestPermission(NSPermissionsUtils.STORAGE, GALLERY, getResources().getString(R.string.ns_im_group_chat_setting_image_dialog_auth));
                    }
                }))
                .addItemAction(new NSPopItemAction(mActivity.getResources().getString(R.string.ns_im_group_chat_setting_image_dialog_cancle), NSPopItemAction.PopItemStyle.Cancel))
                .create().show();

    }

    /**
     * 群公告列表
     */
    @OnClick(R.id.ns_im_group_chat_setting_notice_ll)
    public void onNsImGroupChatSettingNoticeLlClicked() {
        if (null == mGroupInfo || null == mGroupInfo.getGroupInfo()) {
            return;
        }
        boolean isModifyGroup = mGroupInfo.getGroupInfo().getExtend5().equals("1");
        NSRouter.navigateToFragment("/message/appnest/group/notice/list/fragment", mGroupInfo);
        // Hiding the tip is local only. The remind status is queried again only on the next
        // reqGroupInfoFromServer.
        nsImGroupChatSettingNoticeTip.setVisibility(View.GONE);
    }

    /**
     * 群聊天图片
     */
    @OnClick(R.id.ns_im_group_chat_setting_image_ll)
    public void onNsImGroupChatSettingImageLlClicked() {
        if (null == mGroupInfo || null == mGroupInfo.getGroupInfo()) {
            return;
        }
        // The group id serves as the thread id for the group image screen.
        long threadId = mGroupInfo.getGroupInfo().getGroupid();
        NSIMGroupImageActivity.startThisWithMessageId(mActivity, 0, threadId, 0, false, false);
    }

    /**
     * 群聊天文件
     */
    @OnClick(R.id.ns_im_group_chat_setting_file_ll)
    public void onNsImGroupChatSettingFileLlClicked() {
        if ((null == mGroupInfo || null == mGroupInfo.getGroupInfo())) {
            return;
        }
        // The file screen, like the search screen below, takes a member-info object, and the group
        // id goes in its imAccount field.
        NSGetMemberRspInfo threadInfo = new NSGetMemberRspInfo();
        threadInfo.setImAccount(mGroupInfo.getGroupInfo().getGroupid());
        NSRouter.navigateToFragment("/message/appnest/chat/file/main/fragment", threadInfo);
    }

    /**
     * 查看所有群成员
     */
    @OnClick(R.id.ns_im_group_chat_setting_all_rl)
    public void onNsImGroupChatSettingAllRlClicked() {
        NSRouter.navigateToFragment("/message/appnest/group/members/fragment", mGroupInfo);
    }


    /**
     * 修改群聊名称
     */
    @OnClick(R.id.ns_im_group_chat_setting_groupname_rl)
    public void onNsImGroupChatSettingGroupnameRlClicked() {

        if (null == mGroupInfo || null == mGroupInfo.getGroupInfo()) {
            return;
        }

        // 如果设置开启则成员可以修改群名称

        boolean isModifyGroup = (mGroupInfo != null && mGroupInfo.getGroupInfo() != null && mGroupInfo.getGroupInfo().getExtend5().equals("1")) ? true : false;
        if (isCreator || isAdmin || isModifyGroup) {
            NSRouter.navigateToFragment("/message/appnest/modify/groupname/fragment", mGroupInfo);
        }
    }


    /**
     * 转让群主
     */
    @OnClick(R.id.ns_im_group_chat_setting_change_admin_rl)
    public void onNsImGroupChatSettingChangeAdminRlClicked() {
        reportClickEvent("im_changeGroupOnwer", NSUtils.getString(R.string.im_changeGroupOnwer));
        NSRouter.navigateToFragment("/message/appnest/group/changeadmin/fragment", mGroupInfo);
    }

    /**
     * 查找聊天内容
     */
    @OnClick(R.id.ns_im_group_chat_setting_text_manage_rl)
    public void onNsImGroupChatSettingTextRlClicked() {
        if (null == mGroupInfo || null == mGroupInfo.getGroupInfo()) {
            return;
        }
        NSGetMemberRspInfo threadInfo = new NSGetMemberRspInfo();
        threadInfo.setImAccount(mGroupInfo.getGroupInfo().getGroupid());
        NSRouter.navigateToFragment("/message/appnest/chat/message/search/fragment", threadInfo);
    }

    /**
     * 置顶设置
     */
    @OnClick(R.id.ns_im_group_chat_setting_top_toggle)
    public void onNsImGroupChatSettingTopToggleClicked() {
        if (null == mGroupInfo || null == mGroupInfo.getGroupInfo()) {
            return;
        }
        // By the time this runs the toggle has already flipped on screen. The stored session
        // decides the report key, where isTop 1 means the user is cancelling the pin, and
        // setMessageTop is then given that session. With no session row, nothing is stored.
        NSIThreadInfo sessionBean = NSConversationSqlManager.getInstance().querySessionById(mGroupInfo.getGroupInfo().getGroupid());
        if (sessionBean == null) {
            return;
        }

        if(sessionBean.getIsTop() == 1){
            reportClickEvent("im_cancelTopSession", NSUtils.getString(R.string.im_cancelTopSession));
        }else{
            reportClickEvent("im_topSession", NSUtils.getString(R.string.im_topSession));
        }

        NSConversationSqlManager.getInstance().setMessageTop(sessionBean);
    }


    /**
     * 群消息免打扰设置
     */
    @OnClick(R.id.ns_im_group_chat_setting_blockstatus_toggle)
    public void onNsImGroupChatSettingBlockstatusToggleClicked() {
        if (null == mGroupInfo || null == mGroupInfo.getGroupInfo()) {
            return;
        }
        // Mute is changed by flipping blockstatus on the shared group object before the request is
        // sent, 1 to 0 or 0 to 1. The 10124 reply redraws only on success, which reads blockstatus
        // back into the toggle.
        NSGroupInfo changeNsGroupInfo = mGroupInfo.getGroupInfo();
        if (changeNsGroupInfo.getBlockstatus() == 1) {
            changeNsGroupInfo.setBlockstatus(0);
        } else {
            changeNsGroupInfo.setBlockstatus(1);
        }

        modifyGroupInfo(changeNsGroupInfo, 10124);
    }


    /**
     * 清空聊天记录
     */
    @OnClick(R.id.ns_im_group_chat_setting_clear_rl)
    public void onNsImGroupChatSettingClearRlClicked() {
        new AlertDialog.Builder(mActivity).setTitle(null)
                .setMessage(getResources().getString(R.string.ns_im_group_chat_setting_clear_dialog_clear))
                .setPositiveButton(getResources().getString(R.string.ns_im_group_chat_setting_clear_dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked inside the listener because mGroupInfo is read when the user
                        // confirms, not when the dialog opens.
                        if (null == mGroupInfo || null == mGroupInfo.getGroupInfo()) {
                            return;
                        }
                        reportClickEvent("im_delGroupRecord", NSUtils.getString(R.string.im_delGroupRecord));

                        long groupId = mGroupInfo.getGroupInfo().getGroupid();
                        // Clearing goes through the message SQL manager for this group id, then
                        // NSDelGroupRefreshEvent notifies other subscribers of the same id.
                        NSIMessageSqlManager.getInstance().deleteChattingMessage(groupId);
                        showToast(getResources().getString(R.string.ns_im_message_clearmessage_sucess));
                        EventBus.getDefault().post(new NSDelGroupRefreshEvent(mGroupInfo.getGroupInfo().getGroupid()));
                    }
                }).setNegativeButton(getResources().getString(R.string.ns_im_group_chat_setting_clear_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        }).create().show();


    }

    /**
     * 退出或解散设置
     */
    @OnClick(R.id.ns_im_group_chat_setting_exit)
    public void onNsImGroupChatSettingExitClicked() {
        new AlertDialog.Builder(mActivity).setTitle(null)
                .setMessage(getResources().getString(R.string.ns_im_group_chat_setting_exit_dialog_exit))
                .setPositiveButton(getResources().getString(R.string.ns_im_group_chat_setting_exit_dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reportClickEvent("im_exitGroup", NSUtils.getString(R.string.im_exitGroup));
                        if (null == mGroupInfo || null == mGroupInfo.getGroupInfo()) {
                            return;
                        }
                        NSGroupInfo groupInfo = mGroupInfo.getGroupInfo();
                        // quitTheGroup serves both exit and dismiss. The modify type stamped on
                        // the group, 10114 here and 10115 for dismiss, is what initHandler and
                        // processModifyGroupInfo use to tell the replies apart.
                        groupInfo.setModifyType(10114);
                        NSImCoreHelperManger.getInstance().quitTheGroup(groupInfo, getHandler());
                    }

                }).setNegativeButton(getResources().getString(R.string.ns_im_group_chat_setting_exit_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        }).create().show();


    }

    /**
     * 退出或解散设置
     */
    @OnClick(R.id.ns_im_group_chat_setting_dismiss)
    public void onNsImGroupChatSettingDismissClicked() {
        new AlertDialog.Builder(mActivity).setTitle(null)
                .setMessage(getResources().getString(R.string.ns_im_group_chat_setting_dismiss_dialog_dismiss))
                .setPositiveButton(getResources().getString(R.string.ns_im_group_chat_setting_dismiss_dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null == mGroupInfo || null == mGroupInfo.getGroupInfo()) {
                            return;
                        }
                        NSGroupInfo groupInfo = mGroupInfo.getGroupInfo();
                        // Only the stamped type differs from exit. On success,
                        // processModifyGroupInfo likewise posts the refresh event and closes this
                        // screen.
                        groupInfo.setModifyType(10115);
                        NSImCoreHelperManger.getInstance().quitTheGroup(groupInfo, getHandler());
                    }

                }).setNegativeButton(getResources().getString(R.string.ns_im_group_chat_setting_dismiss_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        }).create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the type of the cell at the clicked position. A member cell opens its
        // contact page unless it is flagged empty. The add cell opens the contact selector in
        // invite mode. The delete cell opens the delete list with only the members this user may
        // remove.
        if (null == mGroupInfo || null == mGroupInfo.getGroupInfo()) {
            return;
        }
        NSGroupMemberGridInfo groupMemberGridInfo = memberGridInfos.get(position);
        if (groupMemberGridInfo.getType() == NSGroupMemberGridInfo.USER_TYPE) {
            if (groupMemberGridInfo.getGroupInfoEmptyStatus() == 1) {

                showToast(NSIMUtil.getString(R.string.ns_im_empty_memberinfo_tip));
            } else {
                NSContactMemberBundleInfo ContactMemberBundle = new NSContactMemberBundleInfo(null, groupMemberGridInfo.getImAccount());
                ContactMemberBundle.setUsername(groupMemberGridInfo.getUserName());
                NSRouter.navigateToActivity(getContext(), "/contact/appnest/contact/member_info/activity", ContactMemberBundle);

            }
        } else if (groupMemberGridInfo.getType() == NSGroupMemberGridInfo.ADD_TYPE) {
            reportClickEvent("im_addGroupMember", NSUtils.getString(R.string.im_addGroupMember));
            // Selector set up for inviting: duplicates are removed and existing members are passed
            // as read-only. When the login policies exist, the max and its error text come from
            // imgrouplimit; otherwise both stay unset. The option carries the group and the
            // INVITE_INTO_GROUP action.
            NSContactSelectBundleInfo mChatContactSelectBundle = new NSContactSelectBundleInfo(true,
                    false);
            mChatContactSelectBundle.setGetContactRspInfo(null);

            mChatContactSelectBundle.setRemoveDuplicate(true);

            if (NSGlobalSet.getLoginInfo().getPolicies() != null) {
                int groupmemberlimite = NSGlobalSet.getLoginInfo().getPolicies().getImgrouplimit();
                mChatContactSelectBundle.setMax(groupmemberlimite);
                mChatContactSelectBundle.setErrorMessage(getString(R.string.ns_im_hint_too_many_people, groupmemberlimite));
            }
            List<NSGetMemberRspInfo> membersInfoList = new ArrayList<>();

            List<NSGroupMembersInfo> mMembersInfoList = mGroupInfo.getGroupInfo().getGroupMembersInfos();

            for (int i = 0; i < mMembersInfoList.size(); i++) {
                NSGetMemberRspInfo threadInfo = new NSGetMemberRspInfo();
                threadInfo.setImAccount(mMembersInfoList.get(i).getMemberid());
                threadInfo.setUsername(mMembersInfoList.get(i).getUsername());
                membersInfoList.add(threadInfo);

            }
            mChatContactSelectBundle.setMembersOfOnlyRead(membersInfoList);
            mChatContactSelectBundle.setFromFragmentTag(getFragmentTag());
            NSMessageSelectOption NSMessageSelectOption = new NSMessageSelectOption();
            NSMessageSelectOption.setMessageParam(mGroupInfo.getGroupInfo());
            NSMessageSelectOption.setAction(NSContactSelectOption.ACTION.INVITE_INTO_GROUP);
            mChatContactSelectBundle.setContactSelectOption(NSMessageSelectOption);
            NSRouter.startContactSelector(mChatContactSelectBundle);

        } else if (groupMemberGridInfo.getType() == NSGroupMemberGridInfo.DELETE_TYPE) {
            reportClickEvent("im_delGroupMember", NSUtils.getString(R.string.im_delGroupMember));
            List<NSGetMemberRspInfo> membersInfoList = new ArrayList<>();

            List<NSGroupMembersInfo> mMembersInfoList = mGroupInfo.getGroupInfo().getGroupMembersInfos();

            // Roles are recomputed here from the current group rather than read from the flags of
            // the last redraw.
            isCreator = NSIMUtil.isCreator(mGroupInfo.getGroupInfo());
            isAdmin = NSIMUtil.isAdmin(mGroupInfo.getGroupInfo());

            // The creator and the signed-in account are never listed. A creator may remove
            // everyone else, an admin only non-admins, and a plain member gets an empty list. With
            // creator C, admin A and members M1 and M2, a viewer A sees M1 and M2.
            for (NSGroupMembersInfo members : mMembersInfoList) {
                // 群创建者或本人不显示
                if (members.getMemberid() == mGroupInfo.getGroupInfo().getCreator() || members.getMemberid() == NSIMGlobal.getInstance().getmAccountid()) {
                    continue;
                }

                boolean member_is_admin = NSIMUtil.memberIsAdmin(mGroupInfo.getGroupInfo(), members.getMemberid());

                if (isCreator) {
                    // 群主可删除其余所有成员
                } else if (isAdmin) {
                    if (member_is_admin) {
                        continue;
                    }
                } else {
                    continue;
                }

                NSGetMemberRspInfo threadInfo = new NSGetMemberRspInfo();
                threadInfo.setImAccount(members.getMemberid());

                // Null or empty username, short name and quan pin become "", while pinyinDesc is
                // copied unchanged.
                if (NSIMStringUtils.areNotEmpty(members.getUsername())) {
                    threadInfo.setUsername(members.getUsername());
                } else {
                    threadInfo.setUsername("");
                }

                if (NSIMStringUtils.areNotEmpty(members.getShortName())) {
                    threadInfo.setJianPin(members.getShortName());
                } else {
                    threadInfo.setJianPin("");
                }

                if (NSIMStringUtils.areNotEmpty(members.getQuanPin())) {
                    threadInfo.setQuanPin(members.getQuanPin());
                } else {
                    threadInfo.setQuanPin("");
                }

                threadInfo.setPinyindesc(members.getPinyinDesc());

                membersInfoList.add(threadInfo);

            }

            // The NSDeleteMemberEvent subscriber below turns a member list from that event into
            // the removal request.
            NSDeleteMemberBundleInfo deleteMemberBundleInfo = new NSDeleteMemberBundleInfo(membersInfoList);
            NSRouter.navigateToFragment("/contact/appnest/contact/delete_member/fragment", deleteMemberBundleInfo);
        }
    }


    /**
     * Applies a modify reply by the type echoed in the reply's group. For rename, success updates
     * the header and failure restores the saved old name. For the notice, success adopts the
     * returned group. For quit and dismiss, success posts NSDelGroupRefreshEvent and closes the
     * screen. Member removal, member addition and photo replies reload the group from the database
     * and redraw. Mute only redraws on success. A null reply is ignored.
     */
    private void processModifyGroupInfo(NSModifyGroupInfoRsp groupInfoRsp) {
        if (null != groupInfoRsp) {
            if (groupInfoRsp.getGroupInfo().getModifyType() == 10112) {
                if (groupInfoRsp.getRes() == 0) {
                    showToast(mActivity, R.string.ns_im_message_groupinfo_name_modify_sucess);
                    nsImGroupChatSettingInfoName.setText(groupInfoRsp.getGroupInfo().getName());
                } else {
                    NSGroupInfo groupInfo = mGroupInfo.getGroupInfo();
                    // Rolls the shared object back so the name row shows the old value on the next
                    // redraw. The server's message is preferred, with a generic failure string
                    // when it is empty.
                    groupInfo.setName(groupInfo.getOldGroupName());
                    String errMsg = groupInfoRsp.getMsg();
                    if (NSIMStringUtils.isEmpty(errMsg)) {
                        errMsg = getString(R.string.ns_im_message_groupinfo_name_modify_fail);
                    }
                    showToast(errMsg);
                }
            } else if (groupInfoRsp.getGroupInfo().getModifyType() == 10111) {
                if (groupInfoRsp.getRes() == 0) {
                    mGroupInfo.setGroupInfo(groupInfoRsp.getGroupInfo());
                } else {
                    showToast(mActivity, R.string.ns_im_message_groupinfo_extent_modify_fail);
                }
            } else if (groupInfoRsp.getGroupInfo().getModifyType() == 10113) {
                if (groupInfoRsp.getRes() == 0) {
                    groupChatSettingAdapter.notifyDataSetChanged();
                    groupInfoRsp.getGroupInfo().resetGroupMembersInfos();
                    // On success the reply's group, with its member list reset, replaces the local
                    // one, and only the role-dependent rows are redrawn.
                    mGroupInfo.setGroupInfo(groupInfoRsp.getGroupInfo());
                    refreshCreator();
                }

            } else if (groupInfoRsp.getGroupInfo().getModifyType() == 10114) {
                if (groupInfoRsp.getRes() == 0) {
                    EventBus.getDefault().post(new NSDelGroupRefreshEvent(mGroupInfo.getGroupInfo().getGroupid()));
                    closeFragment();
                } else {
                    showToast(mActivity, R.string.ns_im_message_groupinfo_quit_group_fail);

                }

            } else if (groupInfoRsp.getGroupInfo().getModifyType() == 10115) {
                if (groupInfoRsp.getRes() == 0) {
                    EventBus.getDefault().post(new NSDelGroupRefreshEvent(mGroupInfo.getGroupInfo().getGroupid()));
                    closeFragment();
                } else {
                    showToast(mActivity, R.string.ns_im_message_groupinfo_del_group_fail);
                }
            } else if (groupInfoRsp.getGroupInfo().getModifyType() == 10118) {
                if (groupInfoRsp.getRes() == 0) {
                    // The group is reloaded from NSGroupSqlManager instead of taken from the
                    // reply, so the database copy decides what the grid shows.
                    // resetGroupMembersInfos runs on the loaded object before refreshUiView builds
                    // the grid from it.
                    mGroupInfo.getGroupInfo().resetGroupMembersInfos();
                    NSGroupInfo groupInfo = NSGroupSqlManager.getInstance().getGroupInfoById(mGroupInfo.getGroupInfo()
                            .getGroupid());
                    groupInfo.resetGroupMembersInfos();
                    mGroupInfo.setGroupInfo(groupInfo);
                    refreshUiView();
                } else {
                    showToast(mActivity, R.string.ns_im_message_group_groupinfo_remove_members_fail);
                }
            } else if (groupInfoRsp.getGroupInfo().getModifyType() == 10119) {
                if (groupInfoRsp.getRes() == 0) {
                    mGroupInfo.getGroupInfo().resetGroupMembersInfos();
                    NSGroupInfo groupInfo = NSGroupSqlManager.getInstance().getGroupInfoById(mGroupInfo.getGroupInfo()
                            .getGroupid());
                    groupInfo.resetGroupMembersInfos();
                    mGroupInfo.setGroupInfo(groupInfo);
                    refreshUiView();
                } else {
                    showToast(mActivity, R.string.ns_im_message_group_groupinfo_add_members_fail);
                }
            } else if (groupInfoRsp.getGroupInfo().getModifyType() == 10122) {
                if (groupInfoRsp.getRes() == 0) {
                    mGroupInfo.getGroupInfo().resetGroupMembersInfos();
                    NSGroupInfo groupInfo = NSGroupSqlManager.getInstance().getGroupInfoById(mGroupInfo.getGroupInfo()
                            .getGroupid());
                    groupInfo.resetGroupMembersInfos();
                    mGroupInfo.setGroupInfo(groupInfo);
                    refreshUiView();
                } else {
                    showToast(mActivity, R.string.ns_im_message_modify_groupphoto_fail);
                }
            } else if (groupInfoRsp.getGroupInfo().getModifyType() == 10124) {
                if (groupInfoRsp.getRes() == 0) {

                    refreshUiView();
                }
            }
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case IM_GETGROUPINFO:
                if (mGroupInfo.getGroupInfo() != null) {
                    // The single id is wrapped in an array because getGroupDetail takes several
                    // ids. Its reply returns as WHAT_GET_GROUP_DETAIL.
                    long[] groupids = {mGroupInfo.getGroupInfo().getGroupid()};
                    NSImCoreHelperManger.getInstance().getGroupDetail(groupids, getHandler());
                }
                break;
            // All modify types share one path, and processModifyGroupInfo tells them apart by the
            // type inside the reply. A new type needs both a case here and a branch there.
            case 10114:
            case 10115:
            case 10118:
            case 10124:
            case 10113:
            case 10122:
            case 10112:
            case 10111:
                hideProgressBar();
                if (msg.obj != null) {
                    NSModifyGroupInfoRsp groupInfoRsp = (NSModifyGroupInfoRsp) msg.obj;
                    processModifyGroupInfo(groupInfoRsp);
                }
                break;
            case NSImCoreHelperManger.WHAT_GET_GROUP_DETAIL:
                hideProgressBar();
                if (msg.obj != null) {
                    NSGetGroupInfoRsp getGroupInfoRsp = (NSGetGroupInfoRsp) msg.obj;
                    if (getGroupInfoRsp.getRes() == 0) {
                        // Only the first group in the reply is used, matching the single id sent.
                        // When the list is empty, the current group is kept but its members are
                        // still reset and the screen redrawn.
                        if (getGroupInfoRsp.getGroupInfoList() != null && getGroupInfoRsp.getGroupInfoList().size() > 0) {
                            mGroupInfo.setGroupInfo(getGroupInfoRsp.getGroupInfoList().get(0));
                        }
                        mGroupInfo.getGroupInfo().resetGroupMembersInfos();
                        refreshUiView();

                    }

                }
                break;
            // Photo upload reply. Success with a non-empty logoid reloads the group from the
            // database and redraws. A failure code shows a toast. Success without a logoid, or an
            // object of another class, leaves the screen as it is.
            case 10123:
                hideProgressBar();
                if (msg.obj instanceof NSModifyGroupInfoRsp) {
                    NSModifyGroupInfoRsp modifyGroupInfoRsp = (NSModifyGroupInfoRsp) msg.obj;
                    if (modifyGroupInfoRsp.getRes() == 0) {
                        NSGroupInfo groupInfo = modifyGroupInfoRsp.getGroupInfo();

                        reportClickEvent("im_changeGroupIcon", NSUtils.getString(R.string.im_changeGroupIcon));

                        if (groupInfo != null && NSIMStringUtils.areNotEmpty(groupInfo.getLogoid())) {
                            if (modifyGroupInfoRsp.getRes() == 0
                                    && NSIMStringUtils.areNotEmpty(groupInfo.getLogoid())) {
                                mGroupInfo.getGroupInfo().resetGroupMembersInfos();
                                NSGroupInfo groupTempInfo = NSGroupSqlManager.getInstance().getGroupInfoById(mGroupInfo.getGroupInfo().getGroupid());
                                groupTempInfo.resetGroupMembersInfos();
                                mGroupInfo.setGroupInfo(groupTempInfo);
                                refreshUiView();

                            } else {
                                // 群头像设置失败
                                showToast(mActivity, R.string.ns_im_message_modify_groupphoto_fail);

                            }
                        }
                    } else {
                        showToast(getResources().getString(R.string.ns_im_message_modify_groupphoto_fail));

                    }
                }
                break;
            case UPLOADPHOTO:
                // 上传裁剪后的群头像
                if (null != mGroupInfo && null != mGroupInfo.getGroupInfo()) {
                    // Posted from onActivityResult once cropping is done. Stamping 10123 routes
                    // the reply to the photo case above, and the bitmap is read from the cropped
                    // file through cropImageUri.
                    mGroupInfo.getGroupInfo().setModifyType(10123);

                    Bitmap bitmap = NSPhotoUtils.getBitmapFromUri(cropImageUri, mActivity);
                    NSImCoreHelperManger.getInstance().uploadGroupPhoto(mGroupInfo.getGroupInfo(), bitmap, getHandler());
                }
                break;
            case 10135:
                hideProgressBar();
                if (null != msg.obj) {
                    refreshNoticeRemindUI((NSModifyGroupNoticeRsp) msg.obj);
                }
                break;
            default:
                super.initHandler(msg);
                break;
        }
    }

    /**
     * Shows the tip only for a 10135 reply that succeeded with status 1. Any other 10135 reply
     * hides it, and replies of other request types are ignored.
     */
    private void refreshNoticeRemindUI(NSModifyGroupNoticeRsp noticeRsp) {
        if (null != noticeRsp && (noticeRsp.getReqType() == 10135)) {
            if ((noticeRsp.getRes() == 0) && (noticeRsp.getStatus() == 1)) {
                nsImGroupChatSettingNoticeTip.setVisibility(View.VISIBLE);
            } else {
                nsImGroupChatSettingNoticeTip.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSDeleteMemberEvent mDeleteMemberEvent) {
        if (null != mDeleteMemberEvent) {
            List<NSGetMemberRspInfo> memberList = mDeleteMemberEvent.getMemberInfoListLeft();
            List<NSGroupMembersInfo> membersList = new ArrayList<>();
            if ((null != memberList && memberList.size() > 0)) {
                // 转换为待删除的群成员
                for (NSGetMemberRspInfo member : memberList) {
                    NSGroupMembersInfo nsGroupMembersInfo = new NSGroupMembersInfo();
                    nsGroupMembersInfo.setUsername(member.getUsername());
                    nsGroupMembersInfo.setMemberid(member.getImAccount());
                    membersList.add(nsGroupMembersInfo);
                }

                mGroupInfo.getGroupInfo().setModifyType(10118);
                showProgressBar();
                // 网络请求删除群成员
                NSImCoreHelperManger.getInstance().removeGroupMember(mGroupInfo.getGroupInfo(), membersList, getHandler());
            }
        }
    }

    /**
     * Common sender for group edits. It shows the progress bar and stamps the type so the reply
     * can be routed, then calls changeGroupInfo with the app context from NSIMGlobal. initHandler
     * hides the progress bar when the reply arrives.
     */
    private void modifyGroupInfo(NSGroupInfo groupInfo, int type) {
        showProgressBar();
        groupInfo.setModifyType(type);
        NSImCoreHelperManger.getInstance().changeGroupInfo(NSIMGlobal.getInstance().getContext(), groupInfo.getGroupid(), groupInfo, getHandler());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSModifyGroupInfoEvent changeInfo) {
        if (null != changeInfo) {
            if (changeInfo.getType() == 10111) {
                // 群公告
                String oldExtend = changeInfo.getExtend();
                String extend = "";
                if (NSIMStringUtils.areNotEmpty(changeInfo.getExtend()) && oldExtend == null) {
                    extend = "";
                } else {
                    extend = oldExtend;
                }

                // The chosen string is parsed into a JSON object. "notice" is set to the event's
                // extend and "noticetime" to the current milliseconds, and the serialised object
                // becomes the group's extend before sending.
                JSONObject extendJson = NSIMJsonUtil.string2JsonObject(extend);
                NSIMJsonUtil.putString(extendJson, "notice", changeInfo.getExtend());
                NSIMJsonUtil.putLong(extendJson, "noticetime", System.currentTimeMillis());
                NSGroupInfo group = mGroupInfo.getGroupInfo();
                group.setExtend(extendJson.toString());

                modifyGroupInfo(group, 10111);
            } else if (changeInfo.getType() == 10112) {
                NSGroupInfo groupInfo = mGroupInfo.getGroupInfo();
                // The old name is saved first so processModifyGroupInfo can restore it if the
                // rename fails.
                groupInfo.setOldGroupName(groupInfo.getName());
                groupInfo.setName(changeInfo.getName());
                modifyGroupInfo(groupInfo, 10112);
            }
        }
    }


    // 修改群头像
    @Override
    protected void requestPermissionRes(int reqCode, int res) {
        // Continues only for a granted result. GALLERY opens the picker. CAMERA points the capture
        // at fileUri, using a FileProvider content URI from Android N on, where file URIs cannot
        // be handed to another app.
        super.requestPermissionRes(reqCode, res);
        if (res == PackageManager.PERMISSION_GRANTED) {
            switch (reqCode) {

                case GALLERY:
                    openGallery();
                    break;
                case CAMERA:
                    // 创建一个File对象用于存储拍照后的图片，运行时保存在SD卡中
                    imageUri = Uri.fromFile(fileUri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(mActivity,
                                NSGlobal.getInstance().getFileProvider(), fileUri);
                    }
                    NSPhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        NSPhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 剪裁图片
                case CODE_CAMERA_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    NSPhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1,
                            OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_GALLERY_REQUEST:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The picked content URI is resolved to a file path and, from Android N on,
                    // wrapped again in a FileProvider URI for the crop activity. getPath must
                    // return a non-null path, or new File throws.
                    Uri newUri = Uri.fromFile(new File(NSPhotoUtils.getPath(mActivity, data.getData())));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri outSource = FileProvider.getUriForFile(mActivity,
                                NSGlobal.getInstance().getFileProvider(), new File(newUri.getPath()));
                        newUri = outSource;
                    }

                    NSPhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1,
                            OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    sendHandlerMessage(UPLOADPHOTO);
                    break;

                default:
                    break;
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSGroupAddMemberEvent mNSGroupAddMemberEvent) {
        if (mNSGroupAddMemberEvent != null) {
            processModifyGroupInfo((NSModifyGroupInfoRsp) mNSGroupAddMemberEvent.getResObj());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSRefreshGroupSettingUIEvent refreshGroupSettingUIEvent) {

        // Applies a group pushed from elsewhere only when its id matches the group on screen. It
        // then replaces the local object, resets its members and redraws.
        if (null != refreshGroupSettingUIEvent && null != refreshGroupSettingUIEvent.getGroupInfo() && refreshGroupSettingUIEvent.getGroupInfo().getGroupid() == mGroupInfo.getGroupInfo().getGroupid()) {
            NSGroupInfo mGroupInfoNew = refreshGroupSettingUIEvent.getGroupInfo();
            mGroupInfo.setGroupInfo(mGroupInfoNew);
            mGroupInfo.getGroupInfo().resetGroupMembersInfos();
            refreshUiView();
        }
    }

    @OnClick(R.id.ns_im_group_chat_setting_manage_rl)
    public void onViewClicked() {
        NSRouter.navigateToFragment("/message/appnest/group/chat/setting/manage/fragment", mGroupInfo);
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_group_setting);

    }
}
