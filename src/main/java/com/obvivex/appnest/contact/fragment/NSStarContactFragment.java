/*
 * Shows the user's starred contacts in a list whose behaviour depends on the item type read from
 * an NSStarContactBundleInfo bundle. In display mode a tap opens the member's detail page. In
 * single-select mode a tap forwards or shares to that member, after an admin check and, when a
 * select option is set, a secret-chat shortcut or a confirmation dialog. In multi-select mode taps
 * add to or remove from two static selection sets, which also hold the chosen departments, and a
 * summary line is rebuilt from them. Completing the selection posts an NSContactSelectedEvent
 * directly, or first sends a SEARCHUSER handler message when departments are chosen; the search
 * response is merged with the picked members before posting. EventBus is registered in initView
 * and unregistered in onDestroy, and events keep the star list and the selection sets in step with
 * other pages.
 */
package com.obvivex.appnest.contact.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSContactMemberBundleInfo;
import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.entity.NSShareSelectOption;
import com.obvivex.appnest.base.event.NSContactSelectedEvent;
import com.obvivex.appnest.base.event.NSSendMessageEvent;
import com.obvivex.appnest.base.event.message.NSContactToImEvent;
import com.obvivex.appnest.base.event.message.NSStartMessageChatActivityEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.listener.NSOnAdminSessionFlagListener;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.message.event.NSSendMessageCallBack;
import com.obvivex.appnest.base.message.listener.NSSendCallBackListener;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.mvp.interactor.NSLoginFragmentInteractor;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSConverterUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.activity.NSContactSelectActivity;
import com.obvivex.appnest.contact.adapter.NSStarContactAdapter;
import com.obvivex.appnest.contact.common.NSStarContactBundleInfo;
import com.obvivex.appnest.contact.event.NSContactDeleteMessageEvent;
import com.obvivex.appnest.contact.event.NSContactSelectMessageEvent;
import com.obvivex.appnest.contact.event.NSOperateStarContactEvent;
import com.obvivex.appnest.contact.model.NSSearchUserReqInfo;
import com.obvivex.appnest.contact.req.NSSearchUserReqEvent;
import com.obvivex.appnest.contact.rsp.NSSearchUserRsp;
import com.obvivex.appnest.contact.util.NSContactUtil;
import com.obvivex.appnest.refreshlayout.utils.NSDensityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 星标联系人页面
 */
@Route(path = "/contact/appnest/contact/star_contact/fragment")
public class NSStarContactFragment extends NSBaseBackFragment {
    /**
     * Stays null when no NSStarContactBundleInfo arrives; every use below checks for that. The
     * same list is given to the adapter and is edited in place by
     * onReceiveOperateStarContactEvent.
     */
    private List<NSMemberInfo> mStarContactList;/** 展示所有的星标联系人的列表 */
    private NSStarContactAdapter mStarContactAdapter;/** 展示星标联系人列表的适配器 */

    @BindView(R.id.contact_recycler_view)
    RecyclerView mStarContactRecyclerView;/** 展示星标联系人的列表控件*/

    @BindView(R.id.tv_contact_choices)
    TextView mContactChoicesView;/** 已选人数显示，点击进入已选列表 */
    @BindView(R.id.ll_contact_choices)
    View mContactChoicesLayout;/** 已选信息及完成按钮外布局 */
    @BindView(R.id.contact_no_data_layout)
    RelativeLayout mNoDataLayout;/** '无搜索结果'或者'暂无星标联系人'外层布局*/
    @BindView(R.id.tv_search_no_data)
    TextView mNoFavouriteText;
    @BindView(R.id.iv_no_star_contact)
    ImageView mNoFavouriteImage;

    /** 条目类型（展示、单选或多选）*/
    private NSStarContactAdapter.ITEM_TYPE mItemType;
    /** 设置联系人多选的选项 */
    private NSContactSelectOption selectOption;
    /**
     * Passed to the adapter through setAdminMode when the list is set up.
     */
    private boolean isAdminMode;
    /**
     * When true, sendEventMessage skips the at-least-one-member check, and completeSelection still
     * reports an empty selection instead of returning silently.
     */
    private boolean fromWebView;

    /** 列表中所选人员 */
    private static Set<NSMemberInfo> sSelectedMemberSet = new HashSet<NSMemberInfo>();
    /** 已选部门信息集合  */
    private static Set<NSDepartmentInfo>  sSelectedDepartmentSet =  new HashSet<NSDepartmentInfo>();
    /**
     * Selection limit taken from the bundle and handed to the adapter with errorMessage through
     * setMaxPeople; this class never compares a count with it.
     */
    private int max;
    private String errorMessage;

    /** 默认已经选择的人员(来自会话) */
    private Set<NSGetMemberRspInfo> mDefaultSelectedMemberSet;

    /**
     * Runs after initView in onCreateView, so the views are already bound when the base class
     * looks them up and the title is set.
     */
    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        setTitleText(view.getContext().getResources().getString(R.string.ns_contact_star_contact));
    }

    /**
     * Empty hook, called last in onCreateView, after the views and button callbacks are ready.
     */
    protected void initData() {

    }

    /**
     * The host must be an Activity, because the cast throws otherwise; mActivity is later used for
     * toasts, dialogs, routing and finishing the task.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * Order matters: initView binds the views and reads the bundle, findBaseView sets the title on
     * the bound layout, and the result is wrapped by attachToSwipeBack so the page can be swiped
     * away.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_contact_fragment_star_contact, container, false);
        initView(view);
        findBaseView(view);
        initButtonCallBack();
        initData();
        return attachToSwipeBack(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view){
        // Binding has to come first, because everything below touches the @BindView fields.
        ButterKnife.bind(this,view);
        // Registered before the bundle check, so star-change and deletion events are received even
        // when the bundle is missing; onDestroy balances this.
        EventBus.getDefault().register(this);
        // Without a matching bundle nothing below runs, so no adapter is created, the list stays
        // null and the choices text is never filled.
        if (null != mNSBaseBundleInfo &&  mNSBaseBundleInfo instanceof NSStarContactBundleInfo){
            mStarContactList = ((NSStarContactBundleInfo)mNSBaseBundleInfo).getMemberInfoList();
            mDefaultSelectedMemberSet = ((NSStarContactBundleInfo)mNSBaseBundleInfo).getDefaultSelectedMemberInfoSet();
            // Both static selection sets are replaced with the bundle's sets, so any other
            // instance of this page that reads them sees the new selection too.
            sSelectedMemberSet = ((NSStarContactBundleInfo)mNSBaseBundleInfo).getSelectedMemberInfoSet();
            sSelectedDepartmentSet = ((NSStarContactBundleInfo)mNSBaseBundleInfo).getSelectedDepartmentSet();
            mItemType = ((NSStarContactBundleInfo)mNSBaseBundleInfo).getItemType();
            fromFragmentTag = ((NSStarContactBundleInfo)mNSBaseBundleInfo).getFromFragmentTag();
            selectOption = ((NSStarContactBundleInfo)mNSBaseBundleInfo).getContactSelectOption();
            max = ((NSStarContactBundleInfo)mNSBaseBundleInfo).getMax();
            errorMessage = ((NSStarContactBundleInfo)mNSBaseBundleInfo).getErrorMessage();
            isAdminMode = ((NSStarContactBundleInfo)mNSBaseBundleInfo).isAdminMode();
            fromWebView = ((NSStarContactBundleInfo)mNSBaseBundleInfo).isFromWebView();
            // Only multi-select needs the count line and the done button; display and
            // single-select hide the whole bar.
            if (mItemType == NSStarContactAdapter.ITEM_TYPE.MULTIPLE_SELECT){
                //多选显示完成按钮
                mContactChoicesLayout.setVisibility(View.VISIBLE);
            }else{
                mContactChoicesLayout.setVisibility(View.GONE);
            }
            mStarContactAdapter = new NSStarContactAdapter(mActivity,mItemType);
            mStarContactAdapter.setAdminMode(isAdminMode);
            mStarContactAdapter.setOnItemClickListener(mOnItemClickListener);
            // The adapter gets the star list, both selection sets and the members already chosen
            // in the conversation, so it can show them as checked.
            mStarContactAdapter.setData(mStarContactList,sSelectedMemberSet,mDefaultSelectedMemberSet, sSelectedDepartmentSet);
            // A null or empty list shows the no-starred-contact placeholder instead of the empty
            // RecyclerView.
            if (mStarContactList != null && mStarContactList.size() != 0){
                mNoDataLayout.setVisibility(View.GONE);
            }else {
                showNoStarContact();
            }
            mStarContactAdapter.setMaxPeople(max, errorMessage);
            mStarContactRecyclerView.setAdapter(mStarContactAdapter);
            mStarContactRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // Returning false lets the RecyclerView go on handling the touch, so scrolling and
            // item taps still work after the keyboard is hidden.
            mStarContactRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftInput();
                    return false;
                }
            });

            // The watermark is drawn only when login policies exist and enable it; getPolicies is
            // checked for null, but getLoginInfo is assumed to be non-null.
            if (NSGlobalSet.getLoginInfo().getPolicies() != null && NSGlobalSet.getLoginInfo().getPolicies().isContactWatermarkEnabled()) {
                NSGlobal.getInstance().setWaterMarkDrawable(mStarContactRecyclerView);
            }

            // Fills the count text from any selections that came with the bundle before the user
            // taps anything.
            refreshContactChoicesView();
        }
    }

    /**
     * 处理列表项中的点击回调
     * 展示则打开成员详情，单选则转发消息
     * 多选在选择联系人时实时更新已选数量
     */
    private NSStarContactAdapter.OnItemClickListener mOnItemClickListener = new NSStarContactAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(final NSMemberInfo memberInfo, boolean isChecked, NSStarContactAdapter.ITEM_TYPE itemType) {
            if(itemType == NSStarContactAdapter.ITEM_TYPE.DISPLAY){
                // The detail page gets the login id and IM account as its keys, plus the display
                // name.
                NSContactMemberBundleInfo contactInfo = new NSContactMemberBundleInfo(memberInfo.getLoginId(), memberInfo.getImAccount());
                contactInfo.setUsername(memberInfo.getUsername());
                NSRouter.navigateToActivity(mActivity, "/contact/appnest/contact/member_info/activity", contactInfo);
            } else if (itemType == NSStarContactAdapter.ITEM_TYPE.SINGLE_SELECT) {

                // For an admin recipient the decision is left to whoever handles
                // NSContactToImEvent: its listener forwards only when canSend is true and
                // otherwise shows a toast. This method returns at once without waiting.
                if (NSContactUtil.isAdmin(memberInfo)) {

                    NSContactToImEvent event = new NSContactToImEvent(new NSOnAdminSessionFlagListener() {
                        @Override
                        public void onResult(boolean canSend) {
                            if (canSend) {
                                forwardMessage(memberInfo);
                            } else {
                                Toast.makeText(mActivity, getString(R.string.ns_contact_error_send_message_to_admin), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    event.setImAccount(memberInfo.getImAccount());
                    EventBus.getDefault().post(event);
                } else {

                    forwardMessage(memberInfo);
                }
            } else {
                // With a null set the tap is ignored here and the count text is not refreshed.
                if (sSelectedMemberSet != null) {
                    if (isChecked) {
                        // HashSet semantics: adding a member that is already selected, or removing
                        // one that is not, leaves the set unchanged, so the count stays correct
                        // either way.
                        sSelectedMemberSet.add(memberInfo);
                    } else {
                        sSelectedMemberSet.remove(memberInfo);
                    }
                    refreshContactChoicesView();
                }
            }
        }
        /**
         * 触摸列表时收起键盘
         */
        @Override
        public void onItemTouched() {
            hideSoftInput();
        }
        @Override
        public void onItemFound(boolean result,boolean showStarList) {
            if (result){
                mNoDataLayout.setVisibility(View.GONE);
            } else if (showStarList) {
                showNoStarContact();
            } else {
                showNoSearchData();
            }
        }
    };

    /**
     * Wraps the single tapped member in a list. With a select option it goes through
     * checkResendMessage (secret chat or a confirm dialog). Without one it goes straight to
     * sendEventMessage, which then posts a plain selection event because the option is null.
     */
    private void forwardMessage(final NSMemberInfo memberInfo) {
        final List<NSMemberInfo> memberInfoList = new ArrayList<NSMemberInfo>();
        memberInfoList.add(memberInfo);
        if(selectOption!=null){
            checkResendMessage(memberInfoList);
        }else{
            sendEventMessage(memberInfoList);
        }
    }

    private void sendEventMessage(List<NSMemberInfo> memberInfoList){
        // The share path runs only for an NSShareSelectOption with at least one member, and only
        // the first member becomes the receiver. Any other case, including a null list or a
        // non-share option, falls to the selection-event branch at the end.
        if (selectOption != null && selectOption instanceof NSShareSelectOption && memberInfoList != null && memberInfoList.size()>0){
            NSShareSelectOption shareOption = (NSShareSelectOption) selectOption;
            NSSendMessageInfo messageInfo = new NSSendMessageInfo();
            NSMemberInfo memberInfo = memberInfoList.get(0);

            messageInfo.setReceiver(memberInfo.getImAccount());
            messageInfo.setReceivername(memberInfo.getUsername());
            messageInfo.setAccountType(0);
            // Local copy read from the share option, not the field of the same name; the callbacks
            // below test this copy.
            final boolean fromWebView = ((NSShareSelectOption) selectOption).isFromWebView();

            if (shareOption.getAction() == NSContactSelectOption.ACTION.SHARE_TEXT) {
                messageInfo.setText(shareOption.getText());
                // Each share action fills messageInfo differently, then hands an
                // NSSendMessageCallBack carrying a routing path to the application through
                // onModuleEventCallBack; the listener receives the send result code and message.
                NSSendMessageCallBack sendMessageCallBack = new NSSendMessageCallBack(4097,"/message/nssdkimengine/sendTextMessageUI");
                sendMessageCallBack.setmContext(mActivity);
                sendMessageCallBack.setMessageInfo(messageInfo);
                sendMessageCallBack.setSendCallBackListener(new NSSendCallBackListener() {
                    @Override
                    public void onResult(int i, String s) {
                        if(fromWebView){
                            sendCallbackEvent(i,s);
                        }
                        // The text share only closes the fragments, while the news, image and file
                        // shares call exit, which can also finish the host task.
                        closeFragments();
                    }
                });
                NSSDKApplication.getInstance().onModuleEventCallBack(sendMessageCallBack);
            }else if (shareOption.getAction() == NSContactSelectOption.ACTION.SHARE_NEWS) {
                messageInfo.setUrl(shareOption.getUrl());
                messageInfo.setTitle(shareOption.getSubject());
                messageInfo.setDesc(shareOption.getDescription());
                // A LOCAL image is sent as a link image; any other image type is sent as an image
                // URL.
                if (shareOption.getImageType() == NSShareSelectOption.IMAGE_TYPE.LOCAL) {
                    messageInfo.setLinkImage(shareOption.getImageUrl());
                } else {
                    messageInfo.setImageUrl(shareOption.getImageUrl());
                }

                NSSendMessageCallBack sendMessageCallBack = new NSSendMessageCallBack(4097,"/message/nssdkimengine/sendNewsMessageUI");
                sendMessageCallBack.setmContext(mActivity);
                sendMessageCallBack.setMessageInfo(messageInfo);
                sendMessageCallBack.setSendCallBackListener(new NSSendCallBackListener() {
                    @Override
                    public void onResult(int i, String s) {
                        if(fromWebView){
                            sendCallbackEvent(i,s);
                        }
                        // The success toast shows only for an app-to-app share that returned code
                        // 0; exit clears that flag right after.
                        if(NSLoginFragmentInteractor.sFromThirdPartyApp && i == 0){
                            Toast.makeText(mActivity, mActivity.getString(R.string.ns_contact_succeed_to_be_sent), Toast.LENGTH_SHORT).show();
                        }
                        exit();
                    }
                });
                NSSDKApplication.getInstance().onModuleEventCallBack(sendMessageCallBack);

            } else if (shareOption.getAction() == NSContactSelectOption.ACTION.SHARE_IMAGE || shareOption.getAction() == NSContactSelectOption.ACTION.SHARE_FILE) {
                messageInfo.setSharedFilePaths(shareOption.getFilePaths());
                NSSendMessageCallBack sendMessageCallBack;
                if (shareOption.getAction() == NSContactSelectOption.ACTION.SHARE_IMAGE) {
                    sendMessageCallBack = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendImageMessageUI");
                } else {
                    sendMessageCallBack = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendFileMessageUI");
                }
                sendMessageCallBack.setmContext(mActivity);
                sendMessageCallBack.setMessageInfo(messageInfo);
                sendMessageCallBack.setSendCallBackListener(new NSSendCallBackListener() {
                    @Override
                    public void onResult(int i, String s) {
                        if(fromWebView){
                            sendCallbackEvent(i,s);
                        }
                      
                        if(NSLoginFragmentInteractor.sFromThirdPartyApp && i == 0){
                            Toast.makeText(mActivity, mActivity.getString(R.string.ns_contact_succeed_to_be_sent), Toast.LENGTH_SHORT).show();
                        }
                        exit();
                    }
                });
                NSSDKApplication.getInstance().onModuleEventCallBack(sendMessageCallBack);
            }
        }else{
            //创建会议时允许不选成员
            if (!fromWebView && (selectOption == null || selectOption.getAction() != NSContactSelectOption.ACTION.CREATE_MEETING)
                    && (memberInfoList == null || memberInfoList.size() == 0)){
                Toast.makeText(mActivity,getString(R.string.ns_contact_at_least_one_member),Toast.LENGTH_SHORT).show();
                return;
            }
            NSContactSelectedEvent event  = new NSContactSelectedEvent(memberInfoList,null);
            if(mDefaultSelectedMemberSet != null){
                // Members preselected from the conversation travel separately from the new picks,
                // so the receiver can tell them apart.
                event.setMemberInfoListFromIm(new ArrayList<>(mDefaultSelectedMemberSet));
            }
            event.setContactSelectOption(selectOption);

            EventBus.getDefault().post(event);
            // Posted before closing, so subscribers receive the selection while this page is still
            // on screen.
            closeFragments();
        }

    }

    /**
     * Passes the send result code and message on as an NSSendMessageEvent; it is only called when
     * the share started from a web view.
     */
    private void sendCallbackEvent(int i,String s){
        NSSendMessageEvent sendMessageEvent = new NSSendMessageEvent(i,s);
        EventBus.getDefault().post(sendMessageEvent);
    }

    /**
     * The third-party flag is cleared first, so a later share does not repeat the success toast.
     * With no main activity the whole task is finished (finishAndRemoveTask on API 21 and up,
     * finishAffinity below). When hosted by NSContactSelectActivity it finishes and moves the task
     * back. Otherwise only the fragments are closed.
     */
    private void exit() {
        NSLoginFragmentInteractor.sFromThirdPartyApp = false;

        if (NSActivityManager.getScreenManager().getMainActivity() == null){

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                mActivity.finishAndRemoveTask();
            }else{
                mActivity.finishAffinity();
            }

        }else if(mActivity instanceof NSContactSelectActivity){

            mActivity.finish();
            mActivity.moveTaskToBack(true);
        }else{
            closeFragments();
        }
    }

    /**
     * An empty or null list does nothing. In secret-chat mode, set statically by
     * NSContactSelectFragment, no message is forwarded: a chat with chat type 1 is started for the
     * first member and the page closes without a dialog.
     */
    private void checkResendMessage(final List<NSMemberInfo> memberInfoList){
        if(memberInfoList != null && memberInfoList.size()>0){
            if (NSContactSelectFragment.isFromSecretChat){
                NSStartMessageChatActivityEvent event = new NSStartMessageChatActivityEvent(NSStartMessageChatActivityEvent.FromType.MEMBERINFODETAIL);
                event.setChatType(1);
                if(memberInfoList.size()>0){
                    event.setMemberRspInfo(NSConverterUtil.memberInfoToGetMember(memberInfoList.get(0)));
                }
                EventBus.getDefault().post(event);
                closeFragments();
                return;
            }
            // Otherwise the send waits for the user: OK calls sendEventMessage with the same list,
            // and Cancel only dismisses the dialog.
            new AlertDialog.Builder(mActivity)
                    .setTitle(null)
                    .setMessage(getResources().getString(R.string.ns_im_message_resendmessage_confim))
                    .setPositiveButton(getResources().getString(R.string.ns_sdk_str_ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendEventMessage(memberInfoList);
                        }
                    }).setNegativeButton(getResources().getString(R.string.ns_sdk_str_cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    }).create().show();
        }
    }

    /**
     * 没有搜索结果
     */
    private void showNoSearchData() {
        // Both placeholder methods share one image and one text view, and each sets its own icon
        // size (38dp here, 80dp for the empty star list), so switching between them also resizes
        // the icon.
        mNoFavouriteImage.setImageResource(R.drawable.ns_icon_edit_search);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNoFavouriteImage.getLayoutParams();
        layoutParams.width = NSDensityUtil.dp2px(mActivity, 38);
        layoutParams.height = NSDensityUtil.dp2px(mActivity, 38);
        mNoFavouriteText.setText(R.string.ns_contact_no_search_result);
        mNoDataLayout.setVisibility(View.VISIBLE);
    }
    /**
     * 没有星标联系人
     */
    private void showNoStarContact() {
        mNoFavouriteText.setText(R.string.ns_contact_no_star_contact);
        mNoFavouriteImage.setImageResource(R.drawable.ns_ic_no_data);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNoFavouriteImage.getLayoutParams();
        layoutParams.width = NSDensityUtil.dp2px(mActivity, 80);
        layoutParams.height = NSDensityUtil.dp2px(mActivity, 80);
        mNoDataLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // When the page is already marked visible, the visible hint is set again on every resume.
        if(getUserVisibleHint()){
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroy() {
        // Balances the register call in initView, so a destroyed page stops receiving star and
        // selection events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initHandler(Message msg) {
        // Two-step search: completeSelection queues a SEARCHUSER message, which is sent as an HTTP
        // request with an NSSearchUserRsp to fill. The filled response comes back to this handler
        // as msg.obj in the NSSearchUserRsp case.
        switch (msg.what) {
            case SEARCHUSER://发送搜索用户请求
                if(msg.obj instanceof NSSearchUserReqInfo){
                    NSSearchUserReqInfo searchUserReqInfo  = (NSSearchUserReqInfo) msg.obj;
                    NSSearchUserReqEvent searchUserReqEvent = new NSSearchUserReqEvent(searchUserReqInfo);
                    sendHttpMsg(searchUserReqEvent,new NSSearchUserRsp());
                }
                break;
            case 1207://搜索用户返回
                if (msg.obj instanceof NSSearchUserRsp){
                    NSSearchUserRsp rsp = (NSSearchUserRsp) msg.obj;
                    if (rsp.isOK()){
                        List<NSMemberInfo> memberInfos = rsp.getSearchUserRspInfo().getMembers();
                        // The returned members are merged with the members picked directly.
                        // Example: a search returning 5 members plus 2 picked gives a list of 7. A
                        // null search result falls back to the picked members alone. This is a
                        // list, so a member present in both appears twice.
                        List<NSMemberInfo> list = (sSelectedMemberSet != null)?new ArrayList<>(sSelectedMemberSet):new ArrayList<NSMemberInfo>();
                        if(memberInfos == null){
                            memberInfos = list;
                        }else {
                            memberInfos.addAll(list);
                        }

                        // The departments go along unchanged beside the merged members.
                        List<NSDepartmentInfo> departmentInfoList = new ArrayList<>();
                        if (sSelectedDepartmentSet != null && sSelectedDepartmentSet.size() > 0) {
                            departmentInfoList.addAll(sSelectedDepartmentSet);
                        }
                        NSContactSelectedEvent event = new NSContactSelectedEvent(memberInfos, departmentInfoList);
                        event.setContactSelectOption(selectOption);
                        if (mDefaultSelectedMemberSet != null) {
                            event.setMemberInfoListFromIm(new ArrayList<>(mDefaultSelectedMemberSet));
                        }
                        EventBus.getDefault().post(event);
                        closeFragments();
                    }else{
                        // On failure the server message is shown, or an empty toast when it is
                        // blank, and the page stays open so the user can retry.
                        String errorTips = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(errorTips) ? "" :errorTips);
                    }
                }
                break;
            default:
                super.initHandler(msg);
                break;
        }
    }

    /**
     * Both the title back button and the system back post the current selection before leaving, so
     * the previous page can show the same checked items.
     */
    @Override
    protected void onLeftButtonClick() {
        sendContactSelectEvent();
        super.onLeftButtonClick();
    }
    @Override
    public boolean onBackPressedSupport() {
        sendContactSelectEvent();
        return super.onBackPressedSupport();
    }

    /** 选择联系人结果传到UI层 设置默认选中项*/
    private void sendContactSelectEvent(){
        // Sends the live static sets rather than copies built here.
        NSContactSelectMessageEvent contactSelectMessageEvent = new NSContactSelectMessageEvent(sSelectedDepartmentSet, sSelectedMemberSet);
        EventBus.getDefault().post(contactSelectMessageEvent);
    }

    @OnClick(R.id.tv_contact_choices)
    public void toContactDeletedPage(){
        if (sSelectedMemberSet == null || sSelectedMemberSet.size() == 0){
            if (sSelectedDepartmentSet == null || sSelectedDepartmentSet.size() == 0){
                return;
            }
        }
        NSContactDeleteFragment.ContactDeleteBundleInfo bundleInfo = new NSContactDeleteFragment.ContactDeleteBundleInfo();
        bundleInfo.setDepartmentInfoSet(sSelectedDepartmentSet);
        bundleInfo.setMemberInfoSet(sSelectedMemberSet);
        NSRouter.navigateToFragment("/contact/appnest/contact/contact_delete/fragment",bundleInfo);
    }

    /** 完成选择按钮的单击事件处理 整理已选中项包含的所有成员信息*/
    @OnClick(R.id.btn_contact_choices)
    public void completeSelection() {
        if (sSelectedMemberSet == null || sSelectedMemberSet.size() == 0){
            if (sSelectedDepartmentSet == null || sSelectedDepartmentSet.size() == 0){
                if(fromWebView){
                    sendEventMessage(null);
                }
                return;
            }
        }
        List<String> memberUuids = new ArrayList<>();
        List<String> loginIds = new ArrayList<>();
        List<Long> imAccounts = new ArrayList<>();
        List<NSMemberInfo> memberInfoList = (sSelectedMemberSet != null)?new ArrayList<>(sSelectedMemberSet):new ArrayList<NSMemberInfo>();
        if(sSelectedMemberSet!=null){
            // Each member goes into exactly one id list, chosen in this order: uuid, else loginId,
            // else IM account. Example: an empty uuid with loginId set puts only the loginId in
            // loginIds.
            for(NSMemberInfo memberInfo:memberInfoList){
                if(!TextUtils.isEmpty(memberInfo.getUuid())){
                    memberUuids.add(memberInfo.getUuid());
                }else if(!TextUtils.isEmpty(memberInfo.getLoginId())){
                    loginIds.add(memberInfo.getLoginId());
                }else{
                    imAccounts.add(Long.valueOf(memberInfo.getImAccount()));
                }
            }
        }
        // Members preselected from the conversation are added to the search ids as well, but not
        // to memberInfoList; they reach the event through setMemberInfoListFromIm.
        if(mDefaultSelectedMemberSet!=null){
            for(NSGetMemberRspInfo getMemberRspInfo:mDefaultSelectedMemberSet){
                if(!TextUtils.isEmpty(getMemberRspInfo.getUuid())){
                    memberUuids.add(getMemberRspInfo.getUuid());
                }else if(!TextUtils.isEmpty(getMemberRspInfo.getLoginId())){
                    loginIds.add(getMemberRspInfo.getLoginId());
                }else{
                    imAccounts.add(Long.valueOf(getMemberRspInfo.getImAccount()));
                }
            }
        }
        List<NSDepartmentInfo> departmentInfoList = new ArrayList<>();
        if (sSelectedDepartmentSet != null && sSelectedDepartmentSet.size() > 0) {

            departmentInfoList.addAll(sSelectedDepartmentSet);
        }
        // With no departments there is nothing to expand, so the event is posted at once. With
        // departments, the server has to resolve their members first, and the page closes only
        // when the search succeeds.
        if (departmentInfoList.size() == 0) {
            NSContactSelectedEvent event  = new NSContactSelectedEvent(memberInfoList,departmentInfoList);
            event.setContactSelectOption(selectOption);
            if(mDefaultSelectedMemberSet != null){
                event.setMemberInfoListFromIm(new ArrayList<>(mDefaultSelectedMemberSet));
            }
            EventBus.getDefault().post(event);
            closeFragments();
        }else{
            Message message = new Message();
            NSSearchUserReqInfo searchUserReqInfo = new NSSearchUserReqInfo(departmentInfoList, memberUuids);
            searchUserReqInfo.setLoginIds(loginIds);
            searchUserReqInfo.setImAccounts(imAccounts);
            message.obj = searchUserReqInfo;
            message.what = SEARCHUSER;
            // The handler delivers this to initHandler as SEARCHUSER, which sends the request.
            sendHandlerMessage(message);
        }
    }

    /** 根据已选部门和成员的个数变化更新完成按钮上的文字*/
    private void refreshContactChoicesView() {
        // The member count includes every selected department's getMemberSize. Example: 2 members
        // and one department of 5 gives memberNumber 7 and departmentNumber 1, which picks the
        // members-and-one-department string formatted with (7, 1).
        int memberNumber = 0;
        if (sSelectedMemberSet != null && sSelectedMemberSet.size() != 0){
            memberNumber = sSelectedMemberSet.size();
        }
        int departmentNumber = 0;
        if (sSelectedDepartmentSet != null && sSelectedDepartmentSet.size() != 0){
            departmentNumber = sSelectedDepartmentSet.size();
            for (NSDepartmentInfo departmentInfo :sSelectedDepartmentSet){
                memberNumber += departmentInfo.getMemberSize();
            }
        }
        String choices;
        if (departmentNumber == 0 && memberNumber == 0){
            choices = getString(R.string.ns_contact_item_choices_without_people_and_departments);
            
        }  else if (departmentNumber == 0 ){
            choices = getString(memberNumber == 1 ?
                    R.string.ns_contact_item_choices_with_only_one_member
                    : R.string.ns_contact_item_choices_with_only_members, memberNumber);
        }  else if (memberNumber == 0 ){
            choices = getString(departmentNumber == 1 ?
                    R.string.ns_contact_item_choices_with_only_one_department
                    : R.string.ns_contact_item_choices_with_only_departments,departmentNumber);
        }  else {
            // The singular or plural string is picked for each count separately, and each is given
            // both numbers.
            choices = getString(
                    (memberNumber == 1 && departmentNumber == 1) ?
                    R.string.ns_contact_item_choices_with_both_one_member_and_one_department
                    : memberNumber == 1 ?
                    R.string.ns_contact_item_choices_with_both_one_member_and_departments
                    : departmentNumber == 1 ?
                    R.string.ns_contact_item_choices_with_both_members_and_one_department
                    : R.string.ns_contact_item_choices_with_both_members_and_departments, memberNumber, departmentNumber);
        }

        mContactChoicesView.setText(choices);
    }

    /**
     * 接收操作星标联系人事件 如果操作的人员是星标联系人则在星标联系人列表中删除，如果操作的人员重新标为星标联系人则重新加入星标联系人列表
     * @param operateStarContactEvent
     */
    @Subscribe
    public void onReceiveOperateStarContactEvent(NSOperateStarContactEvent operateStarContactEvent) {

        // Without a threadMode this runs on the posting thread, and it updates views, so the event
        // must be posted from the main thread. contains and remove rely on NSMemberInfo equality,
        // and getStar 1 means starred. A newly starred member is appended to the end; the adapter
        // keeps its unfiltered and shown lists in step with this one.
        if (operateStarContactEvent != null && operateStarContactEvent.getMemberInfo() != null && mStarContactList != null) {
            NSMemberInfo memberInfo = operateStarContactEvent.getMemberInfo();
            boolean isStared = memberInfo.getStar() == 1;
            // contains and remove compare with NSMemberInfo equality, so an event's copy of a
            // member matches the instance already in the list.
            boolean isContains = mStarContactList.contains(memberInfo);
            if (isStared && ! isContains) {
                mStarContactList.add(memberInfo);
                mStarContactAdapter.addContact(memberInfo);
            } else if (! isStared &&  isContains){
                mStarContactList.remove(memberInfo);
                mStarContactAdapter.deleteContact(memberInfo);
                // Only a removal can empty the list, so only this branch switches to the
                // placeholder.
                if (mStarContactList == null || mStarContactList.size() == 0){
                    showNoStarContact();
                }
            }
        }
    }

    /**
     * Runs on the main thread because it updates the count text. A null set from the event is
     * replaced with an empty HashSet, so the later null checks see an empty selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectionStatusDataSetChangedEvent(NSContactDeleteMessageEvent event) {
        if (event != null) {

            sSelectedDepartmentSet = event.getDepartmentInfoSet();
            if (sSelectedDepartmentSet == null) {
                sSelectedDepartmentSet = new HashSet<>();
            }
            sSelectedMemberSet = event.getMemberInfoSet();
            if (sSelectedMemberSet == null) {
                sSelectedMemberSet = new HashSet<>();
            }
            refreshContactChoicesView();
        }
    }

    @Override
    protected String getPageName() {
        // The page name comes from a string resource, so it follows the app's language.
        return NSUtils.getString(R.string.ns_sdk_event_star_contact);
    }
}
