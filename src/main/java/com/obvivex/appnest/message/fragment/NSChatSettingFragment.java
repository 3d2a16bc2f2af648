/*
 * Shows the settings page for a one-to-one chat: the partner's portrait and name, an entry for
 * starting a group from this chat, entries for the chat's images, files and text, a pin-to-top
 * toggle and a clear-history action. onCreateView inflates the layout, binds the views with
 * ButterKnife inside initView, reads the partner from the base bundle into mMemberInfo and
 * registers with EventBus; onDestroyView undoes the binding and the registration. Every click
 * handler and the refresh path read mMemberInfo, so it has to be set before any of them run. The
 * toggle's first state comes from the stored conversation row, and clearing deletes stored
 * messages and then posts an event carrying the account.
 */
package com.obvivex.appnest.message.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.event.message.NSRefreshMemberPhotoEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.imsdk.event.NSDelGroupRefreshEvent;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupMemberManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMessageSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;
import com.obvivex.appnest.message.activity.NSIMGroupImageActivity;
import com.obvivex.appnest.message.bean.group.NSCreateGroupObject;
import com.obvivex.appnest.message.bridge.event.NSMessageSelectOption;
import com.obvivex.appnest.message.util.NSImImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this path so the router can open the page by path string instead of by class.
 */
@Route(path = "/message/appnest/chat/setting/fragment")
public class NSChatSettingFragment extends NSBaseBackFragment {

    /**
     * View fields are filled by ButterKnife.bind in initView and set back to null by
     * unbinder.unbind in onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R2.id.ns_im_chat_setting_photo_image)
    NSPortraitLayout nsImChatSettingPhotoImage;
    @BindView(R2.id.ns_im_chat_setting_photo_name)
    TextView nsImChatSettingPhotoName;
    @BindView(R2.id.ns_im_chat_setting_photo_ll)
    LinearLayout nsImChatSettingPhotoLl;
    @BindView(R2.id.ns_im_chat_setting_add_ll)
    LinearLayout nsImChatSettingAddLl;
    @BindView(R2.id.ns_im_chat_setting_image_rl)
    RelativeLayout nsImChatSettingImageRl;
    @BindView(R2.id.ns_im_chat_setting_file_rl)
    RelativeLayout nsImChatSettingFileRl;
    @BindView(R2.id.ns_im_chat_setting_text_rl)
    RelativeLayout nsImChatSettingTextRl;
    @BindView(R2.id.ns_im_chat_setting_top_toggle)
    ToggleButton nsImChatSettingTopToggle;
    @BindView(R2.id.ns_im_chat_setting_clear_rl)
    RelativeLayout nsImChatSettingClearRl;

    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;


    /**
     * Chat partner read from the base bundle. Its getImAccount value is the key for the
     * conversation, member and message lookups below, and the 9999 account switches several
     * branches.
     */
    private NSGetMemberRspInfo mMemberInfo;

    /**
     * Handle returned by ButterKnife.bind; calling unbind on it clears the view fields and removes
     * the click listeners that the binding attached.
     */
    Unbinder unbinder;

    public NSChatSettingFragment() {
    }

    /**
     * Creates the fragment with an empty argument Bundle. The partner shown is not taken from
     * these arguments but from the base class's mNSBaseBundleInfo in initView.
     */
    public static NSChatSettingFragment newInstance() {
        Bundle args = new Bundle();
        NSChatSettingFragment fragment = new NSChatSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_chat_setting_fragment, container, false);
        // Base-view setup and the right-button hiding run before initView.
        findBaseView(view);
        hideRightBtnLayout();
        initButtonCallBack();
        initView(view);
        // Registered here and unregistered in onDestroyView, so NSRefreshMemberPhotoEvent only
        // reaches this fragment while its views are bound.
        EventBus.getDefault().register(this);
        // Returns the inflated layout as wrapped by the base class's attachToSwipeBack, not the
        // raw view.
        return attachToSwipeBack(view);
    }

    /**
     * Adds nothing to the base class's lazy initialisation.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * 初始化视图和数据
     */
    private void initView(View view) {
        // Binding has to come first, because every line below writes to bound views.
        unbinder = ButterKnife.bind(NSChatSettingFragment.this, view);
        // The cast expects the caller to pass an NSGetMemberRspInfo; any other bundle type throws
        // ClassCastException here.
        if (mNSBaseBundleInfo != null) {
            mMemberInfo = (NSGetMemberRspInfo) mNSBaseBundleInfo;
        }
        nsSdkTopbarCentertitle.setText(R.string.ns_im_chat_setting_title);
        refreshUserInfoData();
        checkTopSettingToggle();
        // Looks up the member record for the partner's account (not the logged-in user's). The
        // add-people entry is hidden only when a record exists and its extend12 value passes
        // NSIMUtil.isAdmin; with no record the entry stays visible unless the account check below
        // hides it.
        NSGroupMembersInfo selfMembersInfo = NSGroupMemberManager.getInstance().getMemberInfo(mMemberInfo.getImAccount());

        if (selfMembersInfo != null) {
            if (NSIMUtil.isAdmin(selfMembersInfo.getExtend12())) {
                nsImChatSettingAddLl.setVisibility(View.GONE);
            }
        }

        // 9999 为电脑会话账号
        if (mMemberInfo.getImAccount() == 9999L) {
            nsImChatSettingAddLl.setVisibility(View.GONE);
        }
    }

    /**
     * The photo URL is derived from the account number alone, so calling this again after a photo
     * change reloads portrait and name, as the event handler does.
     */
    private void refreshUserInfoData() {
        String username = mMemberInfo.getUsername();
        String photoUrl = NSImImageUtils.getPhotoUrl(mMemberInfo.getImAccount());
        nsImChatSettingPhotoImage.setData(null, username, photoUrl);
        nsImChatSettingPhotoName.setText(username);
    }


    /**
     * 加载置顶的选中状态
     */
    private void checkTopSettingToggle() {
        // Checked only when the stored conversation's isTop equals 1; any other value, or no
        // stored conversation for this account, leaves the toggle unchecked.
        NSIThreadInfo thread = NSConversationSqlManager.getInstance().querySessionById(mMemberInfo.getImAccount());
        if (thread != null) {
            if (thread.getIsTop() == 1) {
                nsImChatSettingTopToggle.setChecked(true);
            } else {
                nsImChatSettingTopToggle.setChecked(false);
            }
        } else {
            nsImChatSettingTopToggle.setChecked(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onCreateView: unbind releases the views bound in initView, and unregister
        // stops EventBus from keeping this fragment as a subscriber after its view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * For an ordinary partner the tap opens the member-info page through the router with account
     * and name; for the 9999 account it closes this fragment instead.
     */
    @OnClick(R2.id.ns_im_chat_setting_photo_ll)
    public void onNsImChatSettingPhotoLlClicked() {
        if (mMemberInfo.getImAccount() == 9999L) {
            closeFragment();
        } else {
            NSContactMemberBundleInfo memberBundleInfo = new NSContactMemberBundleInfo(null, mMemberInfo.getImAccount());
            memberBundleInfo.setUsername(mMemberInfo.getUsername());
            NSRouter.navigateToActivity(getContext(), "/contact/appnest/contact/member_info/activity", memberBundleInfo);
        }
    }

    /**
     * Opens the contact selector to build a group from this chat, with duplicate removal on and no
     * preset contact info.
     */
    @OnClick(R2.id.ns_im_chat_setting_add_ll)
    public void onNsImChatSettingAddLlClicked() {
        //跳转到联系人选择页面
        NSContactSelectBundleInfo contactSelectBundleInfo = new NSContactSelectBundleInfo(true, false);

        contactSelectBundleInfo.setGetContactRspInfo(null);
        //移除重复成员标识符，条件选择
        contactSelectBundleInfo.setRemoveDuplicate(true);

        // The current user is always listed as read-only, and the partner is added too except for
        // the 9999 account, so the selector gets one or two fixed members.
        List<NSGetMemberRspInfo> onlyReadMemberList = new ArrayList<>();
        //设置自己不可移除
        NSGetMemberRspInfo self = new NSGetMemberRspInfo();
        self.setImAccount(NSIMGlobal.getInstance().getmAccountid());
        self.setUsername(NSIMGlobal.getInstance().getLoginUserName());
        onlyReadMemberList.add(self);

        if (mMemberInfo.getImAccount() != 9999L) {
            NSGetMemberRspInfo partner = new NSGetMemberRspInfo();
            partner.setImAccount(mMemberInfo.getImAccount());
            partner.setUsername(mMemberInfo.getUsername());
            onlyReadMemberList.add(partner);
        }

        contactSelectBundleInfo.setMembersOfOnlyRead(onlyReadMemberList);

        // Tells the selector which fragment started the request.
        contactSelectBundleInfo.setFromFragmentTag(getFragmentTag());

        //所选的人数上限由策略决定
        if (null != NSGlobalSet.getLoginInfo().getPolicies()) {
            // With policies present, e.g. imgrouplimit 50, the selector gets max 50 and the
            // too-many-people hint formatted with 50; without policies neither max nor error
            // message is set.
            int maxSize = NSGlobalSet.getLoginInfo().getPolicies().getImgrouplimit();
            contactSelectBundleInfo.setMax(maxSize);
            contactSelectBundleInfo.setErrorMessage(getString(R.string.ns_im_hint_too_many_people, maxSize));
        }

        // CREATE_GROUP marks the request as group creation, and the group object's action records
        // whether it came from a normal chat or from the 9999 session's settings.
        NSMessageSelectOption selectOption = new NSMessageSelectOption();
        selectOption.setAction(NSContactSelectOption.ACTION.CREATE_GROUP);
        NSCreateGroupObject groupObject = new NSCreateGroupObject();

        if (mMemberInfo.getImAccount() != 9999L) {
            groupObject.setAction(NSCreateGroupObject.ACTION.CREATE_GROUP_FROM_NORMAL_CHAT_SETTING);
        } else {
            groupObject.setAction(NSCreateGroupObject.ACTION.CREATE_GROUP_FROM_PCSESSION_CHAT_SETTING);
        }

        selectOption.setMessageParam(groupObject);
        contactSelectBundleInfo.setContactSelectOption(selectOption);
        NSRouter.startContactSelector(contactSelectBundleInfo);
    }

    @OnClick(R2.id.ns_im_chat_setting_image_rl)
    public void onNsImChatSettingImageRlClicked() {
        // Opens the image browser scoped to the partner's account.
        NSIMGroupImageActivity.startThisWithMessageId(mActivity, 0L, mMemberInfo.getImAccount(), 0, false, false);
    }

    @OnClick(R2.id.ns_im_chat_setting_file_rl)
    public void onNsImChatSettingFileRlClicked() {
        // The file list and message search pages both receive the same member object this fragment
        // was opened with.
        NSRouter.navigateToFragment("/message/appnest/chat/file/main/fragment", mMemberInfo);
    }

    @OnClick(R2.id.ns_im_chat_setting_text_rl)
    public void onNsImChatSettingTextRlClicked() {
        NSRouter.navigateToFragment("/message/appnest/chat/message/search/fragment", mMemberInfo);
    }

    @OnClick(R2.id.ns_im_chat_setting_top_toggle)
    public void onNsImChatSettingTopToggleClicked() {
        // The conversation is read again on each tap and handed to setMessageTop; the toggle's
        // checked state is not read here. With no stored conversation for the account, nothing is
        // written.
        NSIThreadInfo nsThread = NSConversationSqlManager.getInstance().querySessionById(mMemberInfo.getImAccount());
        if (nsThread != null) {
            NSConversationSqlManager.getInstance().setMessageTop(nsThread);
        }
    }

    @OnClick(R2.id.ns_im_chat_setting_clear_rl)
    public void onNsImChatSettingClearRlClicked() {
        // Confirmation is required before any history is removed; the negative button does nothing
        // beyond the dialog's own dismissal.
        new AlertDialog.Builder(mActivity).setTitle(null)
                .setMessage(getResources().getString(R.string.ns_im_chat_setting_clear_dialog_clear))
                .setPositiveButton(getResources().getString(R.string.ns_im_chat_setting_clear_dialog_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {// 确定
                                // On confirm the steps run in order: report the click, delete
                                // stored messages for the account, show a toast, then post
                                // NSDelGroupRefreshEvent with the account so subscribers can react
                                // after the delete call has returned.
                                reportClickEvent("im_delSingleRecord", NSUtils.getString(R.string.im_delSingleRecord));
                                NSIMessageSqlManager.getInstance().deleteChattingMessage(mMemberInfo.getImAccount());
                                showToast(getResources().getString(R.string.ns_im_message_clearmessage_sucess));
                                EventBus.getDefault().post(new NSDelGroupRefreshEvent(mMemberInfo.getImAccount()));
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.ns_im_chat_setting_clear_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).create().show();
    }


    /**
     * Delivered on the main thread, so views can be updated directly. The event's contents are not
     * read: any non-null event reloads portrait and name from mMemberInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSRefreshMemberPhotoEvent event) {
        if (event != null) {
            refreshUserInfoData();
        }
    }

    /**
     * Supplies the page name from a string resource.
     */
    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_chat_setting);
    }

}
