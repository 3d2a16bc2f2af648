/*
 * Shows the instant-messaging conversation list: an NSSwipeMessageAdapter fed by
 * NSConversationSqlManager sits in a refreshable recycler view, with an optional header holding
 * search, a connection-status note and a desktop-online row. onCreateView binds the views, sets up
 * the title-bar buttons through findBaseView and refreshContactability, builds the list in
 * initData and only then registers for EventBus events. Loading, login-note and user-status work
 * is queued as handler messages and carried out in initHandler. EventBus handlers react to login
 * changes, contact selection, avatar updates, user status and new secret-chat messages. Which
 * buttons, header views and popup entries appear is decided by the NSSdkIMEngine ability checks,
 * and the title bar is redrawn when policies change.
 */
package com.obvivex.appnest.message.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.client.android.CaptureActivity;
import com.obvivex.appnest.base.bean.NSOpenModuleInfo;
import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.event.NSContactSelectedEvent;
import com.obvivex.appnest.base.event.meeting.NSCreateMeetingEvent;
import com.obvivex.appnest.base.event.message.NSRefreshMemberPhotoEvent;
import com.obvivex.appnest.base.fragment.NSBaseMainFragment;
import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetailShowType;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoShowType;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSChoicePopupWindow;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.base.view.bean.NSMenuItem;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.event.NSRefreshLoginRspMessageEvent;
import com.obvivex.appnest.imsdk.event.NSRefreshNewSecretMessageTipsEvent;
import com.obvivex.appnest.imsdk.event.NSUserStatusChangeEvent;
import com.obvivex.appnest.imsdk.net.impl.code.NStxConstant;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.bean.NSUserStatusInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMessageSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSSecretConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSSecretIMessageSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;
import com.obvivex.appnest.message.adapter.NSSwipeMessageAdapter;
import com.obvivex.appnest.message.bridge.NSMessageBridge;
import com.obvivex.appnest.message.engine.NSSdkIMEngine;
import com.obvivex.appnest.message.listener.NSOnSwipeListener;
import com.obvivex.appnest.permissionsdk.AfterPermissionGranted;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this router path, in the same form as the paths this class passes to NSRouter
 * when it opens other screens.
 */
@Route(path = "/message/appnest/imlist/fragment")
public class NSImListFragment extends NSBaseMainFragment {

    /**
     * Injected by ButterKnife in onCreateView; the binding is undone in onDestroyView, so the
     * field must not be used after the view is destroyed.
     */
    @BindView(R2.id.ns_im_messagelist_list)
    NSRefreshRecyclerView nsImMessagelistList;

    /**
     * Header views that stay null unless initData inflated the header, which happens only with IM
     * or contact ability.
     */
    TextView nsImMsgnoteContent;
    ImageView nsImMsgnoteBtn;
    /**
     * Rebuilt on every press of the add button, so it only ever holds the most recent popup.
     */
    private NSChoicePopupWindow addPopWindow;
    View emptyView = null;
    LinearLayout pcLayout = null;
    TextView pcOnLineTextView;
    /**
     * Set by the sticky secret-message event and read both by refreshContactability, for the badge
     * on the second title button, and by showPopWindow, for the unread tip on the secret-chat
     * entry.
     */
    boolean isNewSecretMsg = false;
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void updateConnectState() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint is passed back through setUserVisibleHint only when it is already true; the
        // override here just forwards to super.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        updateConnectState();
        // Reloading goes through the handler, whose REFRESHIMDATA case calls refreshData, so the
        // list is refreshed on every resume.
        sendHandlerMessage(REFRESHIMDATA);
    }

    /**
     * Registers the adapter as an observer of the conversation store and asks it to reload; the
     * whole step is skipped when the adapter has not been created yet.
     */
    private void refreshData() {
        if (mNSSwipeMessageAdapter != null) {
            NSConversationSqlManager.getInstance().registerObserver(mNSSwipeMessageAdapter);
            mNSSwipeMessageAdapter.notifyChange();
        }

        // The secret-chat unread step runs only when both the IM ability and the secret-chat
        // ability are on.
        if (NSSdkIMEngine.canImability() && NSSdkIMEngine.canSecretchatflagAbility()) {
            NSSecretIMessageSqlManager.getInstance().processOnClickSecretChatMaxUnReadMsgId(1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_messagelist_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        findBaseView(view);
        initClickEvent();
        initData();
        EventBus.getDefault().register(this);
        return view;
    }

    View headerView;
    private void initView(View view) {
        emptyView = view.findViewById(R.id.ns_im_listview_loading_empty_view);
    }

    @Override
    protected void findBaseView(View root) {
        super.findBaseView(root);
        hideLeftBtnLayout();
        initRightButtonCallBack();
        refreshContactability();
    }

    @Override
    public void onPoliciesChangeNotify() {
        super.onPoliciesChangeNotify();
        refreshContactability();
    }

    /**
     * re-display right button layout if policy changed
     */
    protected void refreshContactability() {

        if (NSSdkIMEngine.canContactability() && NSSdkIMEngine.canShowContactApp()) {
            showRightImage(R.drawable.ns_sdk_contact);
            if (NSSdkIMEngine.canImability()) {
                if (mRightImage2 != null) {
                    mRightImage2.setVisibility(View.VISIBLE);
                    mRightImage2.setImageResource(R.drawable.ns_sdk_navback_add);
                    // The badge follows isNewSecretMsg, so calling this method again after that
                    // flag changes is what shows or clears it.
                    if (isNewSecretMsg) {
                        mRightImage2UnReadText.setVisibility(View.VISIBLE);
                    } else {
                        mRightImage2UnReadText.setVisibility(View.GONE);
                    }
                }

            } else {
                mRightImage2UnReadText.setVisibility(View.GONE);
                mRightImage2.setVisibility(View.GONE);
            }
        } else {
            mRightImage2UnReadText.setVisibility(View.GONE);

            mRightImage2.setVisibility(View.GONE);
            if (NSSdkIMEngine.canImability()) {
                showRightImage(R.drawable.ns_sdk_navback_add);
            } else {
                hideRightImage();
            }
        }
    }

    @Override
    public void initRightButtonCallBack() {
        // The click target is chosen when the click happens, not when the listener is attached, so
        // it keeps matching the icon that refreshContactability drew after a policy change.
        if (mRightImage != null) {
            mRightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same test that made refreshContactability show the contact icon; when it
                    // fails, the first button carries the add icon and opens the popup instead.
                    if (NSSdkIMEngine.canContactability() && NSSdkIMEngine.canShowContactApp()) {
                        goContactFragment();
                    } else {
                        onRightButtonClick(v);
                    }
                }
            });
        }
        if (mRightImage2 != null) {
            mRightImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightButtonClick(v);
                }
            });
        }
    }

    /**
     * Passes the contact title to the contact screen through NSOpenModuleInfo.
     */
    private void goContactFragment() {
        NSOpenModuleInfo openModuleInfo = new NSOpenModuleInfo();
        openModuleInfo.titleText = getString(R.string.ns_sdk_contact_title);
        NSRouter.navigateToFragment("/contact/appnest/contact/contact_display/fragment", openModuleInfo);
    }

    @Override
    protected void onRightButtonClick(View v) {
        showPopWindow(v);
    }

    protected void initData() {
        // Queues the IMINIT message, which initHandler answers by calling initMsgNote to set the
        // connection note and refresh system messages.
        sendHandlerMessage(IMINIT);
        nsImMessagelistList.setEmptyView(emptyView);
        mNSSwipeMessageAdapter = new NSSwipeMessageAdapter(mActivity, false);
        // The same empty view goes to both the recycler view and the adapter. It was found in
        // initView, which runs before this method.
        mNSSwipeMessageAdapter.setEmptyView(emptyView);
        // The swipe adapter is wrapped so that header views can be added in front of the
        // conversation rows.
        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(mNSSwipeMessageAdapter);
        nsImMessagelistList.setAdapter(mLRecyclerViewAdapter);

        // Without either ability no header is inflated, so the search button, message-note layout
        // and desktop-online row all stay null.
        if (NSSdkIMEngine.canImability() || NSSdkIMEngine.canContactability()) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            headerView = inflater.inflate(R.layout.ns_im_listview_searchview, null, false);
            mLRecyclerViewAdapter.addHeaderView(headerView);
            nsImMsgnoteContent = headerView.findViewById(R.id.ns_im_msgnote_content);
            nsImMsgnoteLayout = headerView.findViewById(R.id.ns_im_msgnote_layout);
            nsSearchButton = headerView.findViewById(R.id.ns_im_add_fragment_edit_search);
            // Search is hidden only when the ability list exists and reports contact ability 0; a
            // missing ability list leaves it visible.
            if (NSGlobalSet.getLoginInfo().getAbilitylist() != null && NSGlobalSet.getLoginInfo().getAbilitylist().getContactability() == 0) {
                nsSearchButton.setVisibility(View.GONE);
            } else {
                nsSearchButton.setVisibility(View.VISIBLE);
                nsSearchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NSRouter.navigateToFragment("/message/appnest/search/fragment", null);
                    }
                });
            }

            pcLayout = headerView.findViewById(R.id.ns_im_listview_pc_layout);
            pcOnLineTextView = headerView.findViewById(R.id.text_item_listview_name);
            // Opening the desktop-online screen is reported as a click event before navigating.
            pcLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClickEvent("im_assistant", NSUtils.getString(R.string.im_assistant));
                    NSRouter.navigateToActivity(mActivity, "/message/appnest/pconline/activity");
                }
            });
        }

        mNSSwipeMessageAdapter.setOnDelListener(new NSOnSwipeListener() {
            @Override
            public void onDel(int pos) {
                reportClickEvent("im_delSession", NSUtils.getString(R.string.im_delSession));
                NSIThreadInfo nsIMsgInfo = (NSIThreadInfo) mNSSwipeMessageAdapter.getDataList().get(pos);
                NSConversationSqlManager.getInstance().updateSessionShow(nsIMsgInfo.getThread_sessionId());
                mNSSwipeMessageAdapter.notifyChange();
            }

            @Override
            public void onTop(int pos) {
                NSIThreadInfo nsIMsgInfo = (NSIThreadInfo) mNSSwipeMessageAdapter.getDataList().get(pos);
                // isTop 1 means the session is already pinned, so the click is reported as
                // cancelling the pin. Either way setMessageTop receives the whole thread info.
                if (nsIMsgInfo.getIsTop() == 1) {
                    reportClickEvent("im_cancelTopSession", NSUtils.getString(R.string.im_cancelTopSession));
                } else {
                    reportClickEvent("im_topSession", NSUtils.getString(R.string.im_topSession));
                }
                NSConversationSqlManager.getInstance().setMessageTop(nsIMsgInfo);
                mNSSwipeMessageAdapter.notifyChange();
            }
        });

        mNSSwipeMessageAdapter.setOnItemViewClickListener(new NSOnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object data, View view, int position) {
                NSIThreadInfo nsIMsgInfo = (NSIThreadInfo) data;
                // Special sessions are picked by their session id constant. Every other session
                // falls through to the final else branch.
                if (nsIMsgInfo.getThread_sessionId() == NSConversationSqlManager.SESSION_NOTICE) {
                    //通知
                    NSRouter.navigateToFragment("/channel/appnest/notice/fragment", null);
                } else if (nsIMsgInfo.getThread_sessionId() == NSConversationSqlManager.SESSION_TODO) {
                    //代办
                    NSRouter.navigateToFragment("/channel/appnest/todo/fragment2", new NSToDoShowType());
                } else if (nsIMsgInfo.getThread_sessionId() == NSConversationSqlManager.SESSION_CHANNEL) {
                    //频道
                    NSChannelDetailShowType nsChannelDetailShowType = new NSChannelDetailShowType();
                    nsChannelDetailShowType.setChannelShowType(NSChannelDetailShowType.CHANNEL_SHOW_TYPE_MESSAGE);
                    NSRouter.navigateToFragment("/channel/appnest/channel/fragment", nsChannelDetailShowType);
                    // For channels and calendar the unread count is cleared after navigating; for
                    // moments it is cleared before.
                    NSConversationSqlManager.getInstance().clearDingyhUnread();
                } else if (nsIMsgInfo.getThread_sessionId() == NSConversationSqlManager.SESSION_CALENDAR_ASSISTANT) {
                    //日程
                    NSRouter.navigateToFragment("/calendar/appnest/assistant/fragment", null);
                    NSConversationSqlManager.getInstance().clearClendarUnread();
                } else if (nsIMsgInfo.getThread_sessionId() == NSConversationSqlManager.SESSION_MOMENTS) {
                    //圈子
                    NSConversationSqlManager.getInstance().clearQuanziUnread();
                    NSRouter.navigateToActivity(mActivity, "/moments/appnest/community_message_list/activity");
                } else {
                    // A session that carries its own app info opens the to-do screen for that app.
                    // This test comes before the meeting check, so it applies even to a meeting
                    // session.
                    if (nsIMsgInfo.getNsAloneAppInfo() != null) {
                        NSToDoShowType nsToDoShowType = new NSToDoShowType();
                        nsToDoShowType.setAloneAppInfo(nsIMsgInfo.getNsAloneAppInfo());
                        NSRouter.navigateToFragment("/channel/appnest/todo/fragment2", nsToDoShowType);
                    } else if (nsIMsgInfo.getThread_sessionId() == NSConversationSqlManager.SESSION_MEETING) {
                        // this session opens nothing
                    } else {

                        // Ordinary sessions open the chat activity as a new target, built from the
                        // thread info.
                        NSMessageBridge.getInstance().goMessageChatActivityByThreadInfo(nsIMsgInfo, "/message/appnest/chat/activity", NSRouter.OpenTarget._BLANK);
                    }

                }
            }
        });

        nsImMessagelistList.setLayoutManager(new LinearLayoutManager(mActivity));

        // Null when no header was inflated, so the note has no click handler in that case.
        if (nsImMsgnoteLayout != null) {
            nsImMsgnoteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NSRouter.navigateToFragment("/message/appnest/imlist/nonettip/fragment", null);
                }
            });
        }

        // Requesting the user's status makes sense only with IM ability; the answer is what the
        // NSUserStatusChangeEvent handler displays.
        if (NSSdkIMEngine.canImability()) {
            sendHandlerMessage(GETUSERSTATUS);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void closeWindow() {
        super.closeWindow();
    }

    /**
     * Undoes what onCreateView and refreshData set up: the view binding, the EventBus registration
     * and the adapter's observer registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (mNSSwipeMessageAdapter != null) {
            // isSecretMsg is protected and false here. When a subclass sets it, the adapter is
            // removed from the secret conversation store instead of the normal one.
            if (isSecretMsg) {
                NSSecretConversationSqlManager.getInstance().unregisterObserver(mNSSwipeMessageAdapter);
            } else {
                NSConversationSqlManager.getInstance().unregisterObserver(mNSSwipeMessageAdapter);
            }
        }
    }

    public void initClickEvent() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSRefreshLoginRspMessageEvent refreshEvent) {
        // A refreshed login response re-derives the connection note from the current login and
        // network flags.
        initMsgNote();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSContactSelectedEvent event) {
        // Only the create-group, invite, create-meeting and forward actions are handled; any other
        // action is ignored.
        if (event != null) {
            if (event.getContactSelectOption() != null) {
                if (event.getContactSelectOption().getAction() == NSContactSelectOption.ACTION.CREATE_GROUP ||
                        event.getContactSelectOption().getAction() == NSContactSelectOption.ACTION.INVITE_INTO_GROUP) {
                    // Inviting into a group goes through the same createGroup call as creating
                    // one. Its result comes back as WHAT_CREATE_GROUP or WHAT_ADD_GROUP_MEMBERS in
                    // initHandler.
                    NSMessageBridge.getInstance().createGroup(event, this);
                } else if (event.getContactSelectOption().getAction() == NSContactSelectOption.ACTION.CREATE_MEETING) {
                    NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
                    if (loginInfo != null) {
                        // The owner is always the first entry of the uuid list, ahead of the
                        // selected members.
                        String owerUUID = loginInfo.getUserinfo().getUseruuid();
                        String ownerName = loginInfo.getUserinfo().getUsername();

                        List<NSMemberInfo> contactList = event.getMemberInfoList();
                        List<String> uuidList = new ArrayList<>();
                        uuidList.add(owerUUID);
                        List<Long> accountList = new ArrayList<>();
                        if (contactList != null) {
                            // Members with a uuid join the uuid list and the rest are listed by IM
                            // account. For example, owner "u0" with members {uuid "u1"} and {uuid
                            // "", account "1001"} gives uuids [u0, u1] and accounts [1001].
                            for (NSMemberInfo content : contactList) {
                                if (!TextUtils.isEmpty(content.getUuid())) {
                                    uuidList.add(content.getUuid());
                                } else {
                                    accountList.add(Long.valueOf(content.getImAccount()));
                                }
                            }
                        }
                        NSCreateMeetingEvent nsCreateMeetingEvent = new NSCreateMeetingEvent();
                        nsCreateMeetingEvent.setOwnerUuid(owerUUID);
                        // The meeting is named from a format string filled with the owner's name.
                        // The event is posted for whichever subscriber creates meetings.
                        nsCreateMeetingEvent.setMeetingName(getString(R.string.ns_im_someone_meeting, ownerName));
                        nsCreateMeetingEvent.setUuidList(uuidList);
                        nsCreateMeetingEvent.setImAccountList(accountList);
                        EventBus.getDefault().post(nsCreateMeetingEvent);
                    }
                } else if (event.getContactSelectOption().getAction() == NSContactSelectOption.ACTION.FORWARD) {
                    NSMessageBridge.getInstance().forwardMessageTo(event);
                }

            }
        }
    }

    /**
     * Login success hides the note. Otherwise it shows a broken-network text when the
     * broken-network flag is set, or a login-failed reminder when it is not. System messages are
     * refreshed in every case.
     */
    private void initMsgNote() {
        if (NStxConstant.isLoginSuc) {
            showMsgNote(false, "");
        } else {
            if (NStxConstant.isnetbroken) {
                showMsgNote(true, mActivity.getString(R.string.ns_im_snetbroken));
            } else {
                showMsgNote(true, mActivity.getString(R.string.ns_im_isloginedfailed_reminder));
            }
        }

        NSIMessageSqlManager.getInstance().refreshSysMessage();
    }

    /**
     * Without IM ability the note stays hidden whatever visible says. All branches skip the work
     * when the header was not inflated.
     */
    public void showMsgNote(boolean visible, String noteMsg) {
        if (NSSdkIMEngine.canImability() == false) {
            if (nsImMsgnoteLayout != null) {
                nsImMsgnoteLayout.setVisibility(View.GONE);
            }
        } else if (visible) {
            if (nsImMsgnoteLayout != null) {
                nsImMsgnoteLayout.setVisibility(View.VISIBLE);
                nsImMsgnoteContent.setText(noteMsg);
            }
        } else {
            if (nsImMsgnoteLayout != null) {
                nsImMsgnoteLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * MessageList Adapter
     */
    NSLRecyclerViewAdapter mLRecyclerViewAdapter;
    NSSwipeMessageAdapter mNSSwipeMessageAdapter;
    /**
     * Protected so a subclass can set it; it only decides which store onDestroyView unregisters
     * the adapter from.
     */
    protected boolean isSecretMsg = false;
    NSSearchButton nsSearchButton;
    RelativeLayout nsImMsgnoteLayout;

    /**
     * handler 消息分发处理
     */
    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case REFRESHIMDATA:
                refreshData();
                break;
            case IMINIT:
                initMsgNote();
                break;
            case NSImCoreHelperManger.WHAT_CREATE_GROUP:
                hideProgressBar();
                NSMessageBridge.getInstance().processCreateGroupRsp(msg);
                break;
            case NSImCoreHelperManger.WHAT_ADD_GROUP_MEMBERS:
                hideProgressBar();
                NSMessageBridge.getInstance().processAddGroupMembersRsp(msg);
                refreshData();
                break;
            case GETUSERSTATUS:
                getUserStatus();
                break;
            default:
                super.initHandler(msg);
                break;
        }
    }

    @Override
    protected void handleReceiver(Context pContext, Intent pIntent) {
        super.handleReceiver(pContext, pIntent);
    }

    /**
     * Carries the REQ_SCAN code that the scan menu item uses in its permission request. The menu
     * calls this method directly only when the camera permission is already held.
     */
    @AfterPermissionGranted(REQ_SCAN)
    void toScanActivity() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("photo", 0);
        intent.putExtra("mode", 0);
        getActivity().startActivity(intent);
    }

    /**
     * The request code that ties the camera-permission request in showPopWindow to toScanActivity.
     */
    private static final int REQ_SCAN = 123;

    /**
     * Builds the menu again on each call, with entries in a fixed order: start group chat, secret
     * chat, start meeting, then scan. Scan is always present, so the menu has between one and four
     * entries.
     */
    private void showPopWindow(View anchor) {

        NSChoicePopupWindow.Builder builder = new NSChoicePopupWindow.Builder(getActivity());
        // A missing ability list counts as no meeting ability; only the value 1 enables the
        // meeting entry.
        boolean hasMeeting = NSGlobalSet.getLoginInfo().getAbilitylist() != null && NSGlobalSet.getLoginInfo().getAbilitylist().getAvmeetingability() == 1;

        List<NSMenuItem> menuDatas = new ArrayList<>();

        // Starting a group needs both IM and contacts, because members are chosen on the contact
        // selection page.
        if (NSSdkIMEngine.canImability() && NSSdkIMEngine.canContactability()) {

            NSMenuItem group = new NSMenuItem();
            group.setText(getString(R.string.ns_im_contact_launch_group));
            group.setTxtColor(getResources().getColor(R.color.ns_sdk_white));
            group.setHeight(42);
            group.setLeftImgRes(getResources().getDrawable(R.drawable.ns_im_pop_fqyl));

            group.setListener(new NSChoicePopupWindow.Builder.OnItemClickListener() {
                @Override
                public void onItemClick(View val) {
                    // create group
                    reportClickEvent("im_createGroup", NSUtils.getString(R.string.im_createGroup));
                    NSMessageBridge.getInstance().navigateToContactSelectPage(false, NSContactSelectOption.ACTION.CREATE_GROUP, mActivity, NSImListFragment.this);
                }

            });

            menuDatas.add(group);

        }
        if (NSSdkIMEngine.canImability()) {

            if (NSSdkIMEngine.canSecretchatflagAbility()) {
                NSMenuItem secretChat = new NSMenuItem();
                secretChat.setText(getString(R.string.ns_im_goto_secretchat));
                secretChat.setTxtColor(getResources().getColor(R.color.ns_sdk_white));
                secretChat.setHeight(42);
                // The unread tip follows isNewSecretMsg as it stands when the popup is built; a
                // later change shows only on the next opening.
                if (isNewSecretMsg) {
                    secretChat.setUnReadtip(true);
                }

                secretChat.setLeftImgRes(getResources().getDrawable(R.drawable.ns_im_pop_secretchat));

                secretChat.setListener(new NSChoicePopupWindow.Builder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View val) {
                        NSRouter.navigateToActivity(getContext(), "/message/appnest/secretchat/imlist/activity");

                    }

                });

                menuDatas.add(secretChat);

            }
        }


        if (hasMeeting) {
            NSMenuItem meetingItem = new NSMenuItem();
            meetingItem.setText(getString(R.string.ns_im_start_meeting));
            meetingItem.setTxtColor(getResources().getColor(R.color.ns_sdk_white));
            meetingItem.setHeight(42);

            meetingItem.setLeftImgRes(getResources().getDrawable(R.drawable.ns_im_ic_start_meeting_in_pop_down));
            meetingItem.setListener(new NSChoicePopupWindow.Builder.OnItemClickListener() {
                @Override
                public void onItemClick(View val) {
                    reportClickEvent("im_createMeeting", NSUtils.getString(R.string.im_createMeeting));
                    // The chosen members come back as an NSContactSelectedEvent with the
                    // CREATE_MEETING action, which onMessageEventMainThread turns into an
                    // NSCreateMeetingEvent.
                    NSMessageBridge.getInstance().navigateToContactSelectPage(false, NSContactSelectOption.ACTION.CREATE_MEETING, mActivity, NSImListFragment.this);
                }
            });
            menuDatas.add(meetingItem);
        }

        NSMenuItem scan = new NSMenuItem();
        scan.setText(getString(R.string.ns_im_scan));
        scan.setTxtColor(getResources().getColor(R.color.ns_sdk_white));
        scan.setHeight(42);
        scan.setLeftImgRes(getResources().getDrawable(R.drawable.ns_im_pop_scan));
        scan.setListener(new NSChoicePopupWindow.Builder.OnItemClickListener() {
            @Override
            public void onItemClick(View val) {
                // jump  to  scan activity
                reportClickEvent("im_scan", NSUtils.getString(R.string.im_scan));
                // When permission is already held the scanner opens at once. Otherwise it is left
                // to the permission flow tied to REQ_SCAN.
                boolean hasPermission = NSPermissionsUtils.requestPermission(NSImListFragment.this, REQ_SCAN, new String[][]{NSPermissionsUtils.CAMERA});
                if (hasPermission) {
                    toScanActivity();
                }
            }
        });
        menuDatas.add(scan);


        builder.setItemData(menuDatas, mActivity);

        addPopWindow = builder.showCancel(false).create(4);
        addPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Drops the popup below the anchor button, shifted down by 4 dp converted to pixels.
        addPopWindow.showAsDropDown(anchor, 0, NSIMUtil.dip2px(4.0F, mActivity));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSRefreshMemberPhotoEvent memberPhotoEvent) {
        // Redraws the current rows without reloading from the store, so updated avatars appear.
        if (memberPhotoEvent != null) {
            mNSSwipeMessageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSUserStatusChangeEvent userStatusChangeEvent) {
        // This early return also protects pcLayout, which is only inflated when IM or contact
        // ability is on.
        if (!NSSdkIMEngine.canImability()) {
            return;
        }
        if (userStatusChangeEvent != null) {
            // The status is read from the global store, not from the event. pc 1 shows the
            // desktop-online row, and mute 1 switches its text to the notifications-closed hint.
            NSUserStatusInfo statusInfo = NSIMGlobal.getInstance().getStatusInfo();
            if (statusInfo != null) {
                if (statusInfo.getPc() == 1) {
                    pcLayout.setVisibility(View.VISIBLE);
                } else {
                    pcLayout.setVisibility(View.GONE);
                }
                if (statusInfo.getMute() == 1) {
                    pcOnLineTextView.setText(NSIMUtil.getString(R.string.ns_im_msglist_pclogin_closenotify_hint));
                } else {
                    pcOnLineTextView.setText(NSIMUtil.getString(R.string.ns_im_msglist_pclogin_hint));
                }
            }
        }
    }

    private void getUserStatus() {
        // The request is sent only once an account id above zero is known, and it covers just that
        // one account.
        if (NSIMGlobal.getInstance().getmAccountid() > 0L) {
            List<Long> accountList = new ArrayList<>();
            accountList.add(Long.valueOf(NSIMGlobal.getInstance().getmAccountid()));
            NSImCoreHelperManger.getInstance().getUserStatus(accountList);
        }
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_message);
    }


    /**
     * The event is sticky, so the most recent one arrives as soon as onCreateView registers. That
     * happens after findBaseView, so the title-bar views it touches already exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEventMainThread(NSRefreshNewSecretMessageTipsEvent refreshNewSecretMessageTipsEvent) {
        if (refreshNewSecretMessageTipsEvent != null && refreshNewSecretMessageTipsEvent.getSecretMsgTipsInfo() != null) {
            // The flag is recomputed from the event's tip info and the title bar redrawn, which
            // shows or clears the badge on the add button.
            isNewSecretMsg = NSMessageBridge.getInstance().checkNewSecretUnReadMsg(refreshNewSecretMessageTipsEvent.getSecretMsgTipsInfo());
            refreshContactability();
        }

    }
}
