package com.obvivex.appnest.message.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.entry.Image;
import com.leon.lfilepickerlibrary.NSFilePicker;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.event.message.NSStartMessageChatActivityEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.message.event.NSSendMessageCallBack;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSModuleInfo;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSRTextView;
import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.event.NSForwardMessageEvent;
import com.obvivex.appnest.imsdk.event.NSMentionSelectGroupMenberEvent;
import com.obvivex.appnest.imsdk.event.NSRefreshGroupInfoEvent;
import com.obvivex.appnest.imsdk.event.NSResendMessageRefreshEvent;
import com.obvivex.appnest.imsdk.keywordfilter.NSSensitiveFilterManage;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMDBHelper;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMessageSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSSecretConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSThreadTableSqlManager;
import com.obvivex.appnest.maplocation.bean.NSLocationInfo;
import com.obvivex.appnest.maplocation.config.NSLocationConfig;
import com.obvivex.appnest.maplocation.event.NSLocationMessageEvent;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;
import com.obvivex.appnest.message.bridge.NSMessageBridge;
import com.obvivex.appnest.message.view.NSGoMessageChatActivityInfo;
import com.obvivex.appnest.message.view.NSMsgRelativeLayout;
import com.obvivex.appnest.message.view.NSXListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 单聊/群聊界面: the messages of one session (a user, a group, or the PC file assistant 9999) read
 * from the local store, the input bar (a text, and behind "+" images, files, a place or the
 * user's card) that sends through NSImCoreHelperManger and the IM module, the title bar
 * (back, session name, settings), the multi-select bar (forward, delete, save to favourites), the
 * new-message tip and @-mentions in groups. Opened by NSMessageChatActivity with an
 * NSStartMessageChatActivityEvent; NSSecretMessageChatFragment shows a secret session with it.
 */
public class NSMessageChatFragment extends NSBaseBackFragment {

    /** The session's conversation row or messages changed in the store. */
    private static final int MSG_STORE_CHANGED = 0x7101;
    /** Longest text message (the IM module refuses longer ones too). */
    private static final int MAX_TEXT_LENGTH = 2000;
    private static final int REQUEST_CODE_IMAGE = 0x7102;

    @BindView(R2.id.msg_newmesage_right_unreadmessage)
    NSRTextView msgNewmesageRightUnreadmessage;
    @BindView(R2.id.msg_newmesage_right)
    RelativeLayout msgNewmesageRight;
    @BindView(R2.id.ns_sdk_img_back)
    ImageView nsSdkImgBack;
    @BindView(R2.id.ns_sdk_img_back_layout)
    LinearLayout nsSdkImgBackLayout;
    @BindView(R2.id.ns_sdk_img_rigthimage)
    ImageView nsSdkImgRigthimage;
    @BindView(R2.id.ns_sdk_righttitle)
    TextView nsSdkRighttitle;
    @BindView(R2.id.ns_sdk_topbar_layout_right)
    RelativeLayout nsSdkTopbarLayoutRight;
    @BindView(R2.id.ns_im_msg_chat_bottom)
    NSMsgRelativeLayout nsImMsgChatBottom;
    @BindView(R2.id.ns_im_moremsg_resend)
    TextView nsImMoremsgResend;
    @BindView(R2.id.ns_im_moremsg_del)
    TextView nsImMoremsgDel;
    @BindView(R2.id.ns_im_moremsg_store)
    TextView nsImMoremsgStore;
    @BindView(R2.id.ns_im_msg_more_bottom)
    LinearLayout nsImMsgMoreBottom;
    @BindView(R2.id.ns_im_msg_chat_list)
    NSXListView nsImMsgChatList;

    /** Set by NSSecretMessageChatFragment before the view is made: the session is a secret one. */
    protected boolean isSecretChat = false;
    /** The multi-select bar is shown instead of the input. */
    protected boolean isMoreChose = false;

    private Unbinder unbinder;
    private EditText mInputEdit;
    private TextView mSendText;
    private TextView mNoticeText;
    private TextView mFailureTipText;

    private NSStartMessageChatActivityEvent mChatEvent;
    private boolean isNewMessage;
    private long mSessionId;
    private String mSessionName;
    /** 0 a user, 1 a group (the member's fromGroup). */
    private int mSessionType;
    /** The group of a group session as stored locally, or null. */
    private NSGroupInfo mGroupInfo;
    private boolean isSessionFailure = false;
    /** Between onResume and onPause: the screen is in front. */
    private boolean isInFront = false;
    /** The newest message is on screen (kept by the list's scroll callbacks). */
    private boolean isAtEnd = true;

    private final List<NSIMCommNormalMessage> mMessageList = new ArrayList<>();
    private final Set<Long> mSelectedIds = new LinkedHashSet<>();
    /** Members mentioned in the text being typed (9919 = all members). */
    private final List<Long> mMentionIds = new ArrayList<>();
    private MessageAdapter mAdapter;
    /** Messages received while the list was not at its end. */
    private int mNewMessageCount = 0;
    /** Rows whose text contains this are highlighted (the keyword of the chat-history search). */
    private String mHighlightText;
    /**
     * The file or location picker was opened from this chat: its answer is for this chat. Both
     * pickers post their answer before they close, so the chat's next onResume ends the wait.
     */
    private boolean isPickingFiles;
    private boolean isPickingLocation;

    private final NSThreadTableSqlManager.IConversationObserver mConversationObserver = new NSThreadTableSqlManager.IConversationObserver() {
        @Override
        public void notifyChange() {
            // May come from any thread: the list is reloaded on the main thread.
            sendHandlerMessage(MSG_STORE_CHANGED);
        }
    };

    public void setModuleInfo(NSModuleInfo moduleInfo) {
        mModuleInfo = moduleInfo;
    }

    /**
     * The session to show. isnewMessage: the chat is opened for a message just received, so it
     * starts at the newest message even when the event carries a searched message.
     */
    public void setNSStartMessageChatActivityEvent(NSStartMessageChatActivityEvent nsStartMessageChatActivityEvent, boolean isnewMessage) {
        mChatEvent = nsStartMessageChatActivityEvent;
        isNewMessage = isnewMessage;
        NSGetMemberRspInfo memberRspInfo = nsStartMessageChatActivityEvent.getMemberRspInfo();
        mSessionId = memberRspInfo.getImAccount();
        mSessionName = memberRspInfo.getUsername();
        mSessionType = memberRspInfo.getFromGroup();
    }

    public void setNSGoMessageChatActivityInfo(NSGoMessageChatActivityInfo nsGoMessageChatActivityInfo) {
        mNSBaseBundleInfo = nsGoMessageChatActivityInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_message_chat_fragment, container, false);
        initView(view);
        initClickEvent();
        loadView();
        EventBus.getDefault().register(this);
        getConversationManager().registerObserver(mConversationObserver);
        return attachToSwipeBack(view);
    }

    /**
     * Binds the views, reads the group of a group session and sets the title and the input.
     */
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        mInputEdit = view.findViewById(R.id.ns_im_msg_chat_input);
        mSendText = view.findViewById(R.id.ns_im_msg_chat_send);
        mNoticeText = view.findViewById(R.id.ns_im_msg_chat_notice);
        mFailureTipText = view.findViewById(R.id.ns_im_msg_chat_failure_tip);
        setGroupMemberData();
        setTitle();
        initViewOnClick();
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        showRightImage(R.drawable.ns_sdk_nav_more_on_title_bar);
    }

    /**
     * Title: the group's name for a group, else the session's name.
     */
    protected void setTitle() {
        if (mGroupInfo != null) {
            setTitleText(mGroupInfo.getDisplayName());
        } else {
            setTitleText(mSessionName);
        }
    }

    /**
     * Back and settings in the title bar, and the new-message tip.
     */
    public void initClickEvent() {
        nsSdkImgBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftButtonClick();
            }
        });
        nsSdkImgRigthimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick(v);
            }
        });
        msgNewmesageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewMessage();
            }
        });
    }

    /**
     * The list (scrolling, selecting, long press for multi-select), the input (@ in groups) and
     * send, and the multi-select bar.
     */
    protected void initViewOnClick() {
        nsImMsgChatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    NSKeyboardUtil.closeKeyboard(mActivity);
                }
                return false;
            }
        });
        nsImMsgChatList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && isAtEnd) {
                    hideNewMessageTip();
                    checkMessageReaded();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                isAtEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
            }
        });
        nsImMsgChatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isMoreChose) {
                    toggleSelection(mMessageList.get(position));
                }
            }
        });
        nsImMsgChatList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (isMoreChose) {
                    return false;
                }
                showMoreView();
                toggleSelection(mMessageList.get(position));
                return true;
            }
        });
        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A typed "@" in a group opens the member picker; the pick comes back as
                // NSMentionSelectGroupMenberEvent.
                if (count == 1 && s.charAt(start) == '@' && mSessionType == 1 && mGroupInfo != null) {
                    NSGroupBundleInfo bundleInfo = new NSGroupBundleInfo();
                    bundleInfo.setGroupInfo(mGroupInfo);
                    NSRouter.navigateToFragment("/message/appnest/mention/group/members/fragment", bundleInfo);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mMentionIds.clear();
                }
            }
        });
        mSendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });
        nsImMsgChatBottom.setOnActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBarAction(v.getId());
            }
        });
        // the sends behind "+" go to normal chats only
        nsImMsgChatBottom.findViewById(R.id.ns_im_msg_chat_more).setVisibility(isSecretChat ? View.GONE : View.VISIBLE);
        addOnMoreItemClick();
    }

    /**
     * Forward and delete in the multi-select bar; saving to favourites is added by
     * addOnMoreItemClick.
     */
    protected void baseMoreItemClick() {
        nsImMoremsgResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSForwardMessageEvent forwardMessageEvent = new NSForwardMessageEvent();
                forwardMessageEvent.setMessageList(getSelectedMessages());
                forwardMessageEvent.setmContext(mActivity);
                forwardMessageEvent.setSupportFragment(NSMessageChatFragment.this);
                EventBus.getDefault().post(forwardMessageEvent);
            }
        });
        nsImMoremsgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectedMessages();
            }
        });
    }

    protected void addOnMoreItemClick() {
        baseMoreItemClick();
        nsImMoremsgStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The IM module hides the bar (hideMoreView) once the favourites are saved.
                NSMessageBridge.getInstance().setCollection(getSelectedMessages(), NSMessageChatFragment.this);
            }
        });
    }

    /**
     * Fills the list and the input, then the session's notice, state and watermark.
     */
    protected void loadView() {
        initAdapter();
        initMessageData();
        mAdapter.notifyDataSetChanged();
        if (!isNewMessage && getSearchedMessage() != null) {
            processSearchMessageLocation();
            refreshSearchMessageKeyWord();
        } else {
            scrollToEnd();
        }
        loadDraftMessage();
        refreshImNotice();
        checkSessionFailure();
        setWaterMark();
    }

    protected void initAdapter() {
        mAdapter = new MessageAdapter();
        nsImMsgChatList.setAdapter(mAdapter);
    }

    /**
     * Reads the session's messages, oldest first, from the local store.
     */
    protected void initMessageData() {
        mMessageList.clear();
        mMessageList.addAll(NSIMessageSqlManager.getInstance().queryBySession(getMessageTable(), mSessionId));
    }

    /**
     * The message the chat was opened at from the chat-history search, or null.
     */
    private NSIMCommNormalMessage getSearchedMessage() {
        if (mChatEvent != null && mChatEvent.getMessageObj() instanceof NSIMCommNormalMessage) {
            return (NSIMCommNormalMessage) mChatEvent.getMessageObj();
        }
        return null;
    }

    /**
     * Positions the list at the searched message (at the newest when it is gone).
     */
    protected void processSearchMessageLocation() {
        NSIMCommNormalMessage searched = getSearchedMessage();
        for (int i = 0; i < mMessageList.size(); i++) {
            if (mMessageList.get(i).getMsgid() == searched.getMsgid()) {
                nsImMsgChatList.setSelection(i);
                return;
            }
        }
        scrollToEnd();
    }

    /**
     * Highlights the messages containing the keyword the searched message was found by.
     */
    protected void refreshSearchMessageKeyWord() {
        refreshAdapter(getSearchedMessage().getKeyWord());
    }

    /**
     * Redraws the list with the rows containing content highlighted (none for an empty one).
     */
    protected void refreshAdapter(String content) {
        mHighlightText = content;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The store changed: the list is read again. Own new messages and new messages seen at the
     * end of the list scroll into view; others raise the new-message tip.
     */
    private void onStoreChanged() {
        long lastMsgId = mMessageList.isEmpty() ? 0 : mMessageList.get(mMessageList.size() - 1).getMsgid();
        boolean atEnd = isAtEnd;
        initMessageData();
        mAdapter.notifyDataSetChanged();
        long selfId = NSIMGlobal.getInstance().getmAccountid();
        int received = 0;
        boolean sentBySelf = false;
        for (NSIMCommNormalMessage message : mMessageList) {
            if (message.getMsgid() > lastMsgId) {
                if (message.getSender() == selfId) {
                    sentBySelf = true;
                } else {
                    received++;
                }
            }
        }
        if (atEnd || sentBySelf) {
            scrollToEnd();
            hideNewMessageTip();
            checkMessageReaded();
        } else if (received > 0) {
            mNewMessageCount += received;
            shoNewMessage(mNewMessageCount);
        }
    }

    /**
     * Shows the new-message tip with the number of messages received below the visible part.
     */
    public void shoNewMessage(int total) {
        msgNewmesageRightUnreadmessage.setText(String.valueOf(total));
        msgNewmesageRight.setVisibility(View.VISIBLE);
    }

    /**
     * Tip tapped: the list goes to the newest message.
     */
    protected void showNewMessage() {
        scrollToEnd();
        hideNewMessageTip();
        checkMessageReaded();
    }

    private void hideNewMessageTip() {
        mNewMessageCount = 0;
        msgNewmesageRight.setVisibility(View.GONE);
    }

    /**
     * When the newest message is on screen (and the screen is in front), the session is read.
     */
    protected void checkMessageReaded() {
        if (isInFront && !isHidden() && isAtEnd) {
            setChattingSessionRead();
        }
    }

    /**
     * Marks the session's received messages read, up to its newest message.
     */
    protected void setChattingSessionRead() {
        if (mMessageList.isEmpty()) {
            return;
        }
        long lastMsgId = mMessageList.get(mMessageList.size() - 1).getMsgid();
        NSIMessageSqlManager.getInstance().setSessionRead(getMessageTable(), mSessionId,
                NSIMGlobal.getInstance().getmAccountid(), lastMsgId);
    }

    private void scrollToEnd() {
        nsImMsgChatList.setSelection(mAdapter.getCount() - 1);
        isAtEnd = true;
    }

    /**
     * Sends the typed text (sensitive words masked) to the session; the store change brings it
     * into the list.
     */
    private void sendTextMessage() {
        String text = mInputEdit.getText().toString();
        if (NSStringUtils.isEmpty(text.trim())) {
            showToast(NSUtils.getString(R.string.ns_im_message_content_notnull));
            return;
        }
        if (text.length() > MAX_TEXT_LENGTH) {
            showToast(NSUtils.getString(R.string.ns_sdk_sendmsg_txtmsg_maxlen));
            return;
        }
        text = NSSensitiveFilterManage.getInstance(NSIMGlobal.getInstance().getContext()).filterSensitiver(text, new ArrayList<String>());
        String extend = "";
        if (!mMentionIds.isEmpty()) {
            JSONObject extendJson = new JSONObject();
            NSJsonUtil.putObject(extendJson, "mention", new JSONArray(mMentionIds));
            extend = extendJson.toString();
        }
        NSImCoreHelperManger.getInstance().sendMessage_Txt(NSIMUtil.getNSSendMessageInfo(mSessionId, mSessionName,
                mSessionType, text, isSecretChat, "", extend, 0L, ""));
        mMentionIds.clear();
        mInputEdit.setText("");
        removeDraft();
    }

    /**
     * The bar's image, file, location and card. Pictures come back in onActivityResult, files from
     * the file picker on the EventBus, the place from the location picker (NSLocationMessageEvent);
     * the card page sends the user's card to this chat itself.
     */
    private void onBarAction(int id) {
        if (id == R.id.ns_im_msg_chat_image) {
            ImageSelectorActivity.openActivityByFragment(this, REQUEST_CODE_IMAGE, false, 9, null);
        } else if (id == R.id.ns_im_msg_chat_file) {
            isPickingFiles = true;
            new NSFilePicker().withSupportFragment(this).start();
        } else if (id == R.id.ns_im_msg_chat_location) {
            isPickingLocation = true;
            NSLocationConfig.init(mActivity);
            NSLocationConfig.get().setRigthButtonText(getString(R.string.ns_im_chat_send)).start();
        } else {
            NSRouter.navigateToActivity(mActivity, "/message/appnest/chat/vcard/activity", mChatEvent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            List<String> paths = new ArrayList<>();
            for (Image image : (List<Image>) data.getSerializableExtra("select_result")) {
                paths.add(image.getPath());
            }
            sendFiles("/message/nssdkimengine/sendImageMessageUI", paths);
        }
    }

    @Subscribe
    public void onFilesPicked(ArrayList<String> paths) {
        if (isPickingFiles) {
            isPickingFiles = false;
            sendFiles("/message/nssdkimengine/sendFileMessageUI", paths);
        }
    }

    /**
     * Sends the picked images or files to the session through the IM module's send (path), as the
     * share pages do.
     */
    private void sendFiles(String path, List<String> paths) {
        NSSendMessageInfo info = NSIMUtil.getNSSendMessageInfo(mSessionId, mSessionName, mSessionType, "", false, "", "", 0L, "");
        info.setSharedFilePaths(paths);
        NSSendMessageCallBack bean = new NSSendMessageCallBack(4097, path);
        bean.setMessageInfo(info);
        NSSDKApplication.getInstance().onModuleEventCallBack(bean);
    }

    /**
     * The place chosen in the location picker goes to the session as a location message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLocation(NSLocationMessageEvent event) {
        if (!isPickingLocation || event == null || event.getMessage() == null) {
            return;
        }
        isPickingLocation = false;
        NSLocationInfo place = event.getMessage();
        JSONObject content = new JSONObject();
        NSJsonUtil.putString(content, "addressname", place.getName());
        NSJsonUtil.putString(content, "address", place.getAddress());
        NSJsonUtil.putObject(content, "lat", place.getLat());
        NSJsonUtil.putObject(content, "lng", place.getLng());
        NSImCoreHelperManger.getInstance().sendMessage_location(NSIMUtil.getNSSendMessageInfo(mSessionId, mSessionName,
                mSessionType, content.toString(), isSecretChat, "", "", 0L, ""));
    }

    /**
     * Puts "@name " at the cursor (after an "@" just typed) and remembers the member for the
     * message; lIndexNumber is the member's id (9919 = all). The keyboard opens unless the input
     * is in voice mode.
     */
    public void setMentionText(boolean isVoice, String mentionname, long lIndexNumber) {
        Editable editable = mInputEdit.getText();
        int cursor = mInputEdit.getSelectionStart() < 0 ? editable.length() : mInputEdit.getSelectionStart();
        String insert = mentionname + " ";
        if (cursor == 0 || editable.charAt(cursor - 1) != '@') {
            insert = "@" + insert;
        }
        editable.insert(cursor, insert);
        mMentionIds.add(lIndexNumber);
        if (!isVoice) {
            showKeyboard();
        }
    }

    protected void showKeyboard() {
        mInputEdit.requestFocus();
        NSKeyboardUtil.openKeyboard(mActivity, mInputEdit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSMentionSelectGroupMenberEvent event) {
        NSGroupMembersInfo membersInfo = event.getGroupMembersInfo();
        setMentionText(false, membersInfo.getUsername(), membersInfo.getMemberid());
    }

    /**
     * The group of a group session, with its members, from the local store.
     */
    protected void setGroupMemberData() {
        if (mSessionType == 1) {
            mGroupInfo = NSGroupSqlManager.getInstance().getGroupInfoById(mSessionId);
        }
    }

    /**
     * The group's notice (extend "notice") above the list; a tap opens the notice list.
     */
    protected void refreshImNotice() {
        String notice = null;
        if (mGroupInfo != null && NSStringUtils.areNotEmpty(mGroupInfo.getExtend())) {
            notice = NSJsonUtil.getString(NSJsonUtil.string2JsonObject(mGroupInfo.getExtend()), "notice");
        }
        if (NSStringUtils.isEmpty(notice)) {
            mNoticeText.setVisibility(View.GONE);
            return;
        }
        mNoticeText.setText(getString(R.string.ns_im_chat_notice, notice));
        mNoticeText.setVisibility(View.VISIBLE);
        mNoticeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSGroupBundleInfo bundleInfo = new NSGroupBundleInfo();
                bundleInfo.setGroupInfo(mGroupInfo);
                NSRouter.navigateToFragment("/message/appnest/group/notice/list/fragment", bundleInfo);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSRefreshGroupInfoEvent nsRefreshGroupInfoEvent) {
        if (nsRefreshGroupInfoEvent.getGroupId() == mSessionId) {
            setGroupMemberData();
            setTitle();
            refreshImNotice();
        }
    }

    /**
     * Sent on after a forward: the multi-select bar closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSResendMessageRefreshEvent event) {
        if (isMoreChose) {
            hideMoreView();
        }
    }

    /**
     * The session can no longer be written to when it was opened as invalid, its conversation is
     * marked invalid (extend3 "1"), or session control refuses it.
     */
    protected void checkSessionFailure() {
        boolean failure = mChatEvent.getSessionStatus() == 1;
        NSIThreadInfo threadInfo = getConversationManager().querySessionById(mSessionId);
        if (threadInfo != null && "1".equals(threadInfo.getExtend3())) {
            failure = true;
        }
        if (!isSecretChat && !NSIMUtil.canAdminsessionFlagSendMsg(mSessionId)) {
            failure = true;
        }
        if (failure) {
            processSessionFailureStatus();
        }
    }

    /**
     * The input is replaced by the invalid-session tip.
     */
    public void processSessionFailureStatus() {
        isSessionFailure = true;
        nsImMsgChatBottom.setVisibility(View.GONE);
        mFailureTipText.setVisibility(View.VISIBLE);
        NSKeyboardUtil.closeKeyboard(mActivity);
    }

    protected void setWaterMark() {
        if (NSGlobalSet.getLoginInfo() != null && NSGlobalSet.getLoginInfo().getPolicies() != null
                && NSGlobalSet.getLoginInfo().getPolicies().isIMWatermarkEnabled()) {
            NSGlobal.getInstance().setWaterMarkDrawable(nsImMsgChatList);
        }
    }

    private String getDraftKey() {
        return "im_draft_" + NSIMGlobal.getInstance().getmAccountid() + "_" + (isSecretChat ? "secret_" : "") + mSessionId;
    }

    /**
     * Keeps the unsent text of the session for the next time it is opened.
     */
    public void processDraft() {
        String draft = mInputEdit.getText().toString();
        if (NSStringUtils.isEmpty(draft)) {
            removeDraft();
        } else {
            NSActivityUtil.savePreference(mActivity, getDraftKey(), draft);
        }
    }

    private void removeDraft() {
        NSActivityUtil.removePreference(mActivity, getDraftKey());
    }

    protected void loadDraftMessage() {
        String draft = NSActivityUtil.getPreference(mActivity, getDraftKey(), "");
        mInputEdit.setText(draft);
        mInputEdit.setSelection(draft.length());
    }

    public NSXListView getListView() {
        return nsImMsgChatList;
    }

    /**
     * Multi-select: the bar (forward, delete and, outside secret chats, save) replaces the input and
     * rows get check boxes.
     */
    public void showMoreView() {
        isMoreChose = true;
        mSelectedIds.clear();
        NSKeyboardUtil.closeKeyboard(mActivity);
        nsImMsgChatBottom.setVisibility(View.GONE);
        nsImMsgMoreBottom.setVisibility(View.VISIBLE);
        nsImMoremsgStore.setVisibility(isSecretChat ? View.GONE : View.VISIBLE);
        nsSdkTopbarLayoutRight.setVisibility(View.INVISIBLE);
        refreshMoreButtons();
        mAdapter.notifyDataSetChanged();
    }

    public void hideMoreView() {
        // Also called when favourites were saved, which may answer after the view is gone.
        if (nsImMsgMoreBottom == null) {
            return;
        }
        isMoreChose = false;
        mSelectedIds.clear();
        nsImMsgMoreBottom.setVisibility(View.GONE);
        nsImMsgChatBottom.setVisibility(isSessionFailure ? View.GONE : View.VISIBLE);
        nsSdkTopbarLayoutRight.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    private void toggleSelection(NSIMCommNormalMessage message) {
        if (!mSelectedIds.remove(message.getMsgid())) {
            mSelectedIds.add(message.getMsgid());
        }
        refreshMoreButtons();
        mAdapter.notifyDataSetChanged();
    }

    private void refreshMoreButtons() {
        boolean any = !mSelectedIds.isEmpty();
        nsImMoremsgResend.setEnabled(any);
        nsImMoremsgDel.setEnabled(any);
        nsImMoremsgStore.setEnabled(any);
    }

    /**
     * The selected messages in list order.
     */
    private List<NSIMCommNormalMessage> getSelectedMessages() {
        List<NSIMCommNormalMessage> selected = new ArrayList<>();
        for (NSIMCommNormalMessage message : mMessageList) {
            if (mSelectedIds.contains(message.getMsgid())) {
                selected.add(message);
            }
        }
        return selected;
    }

    private void deleteSelectedMessages() {
        for (Long msgId : mSelectedIds) {
            NSIMessageSqlManager.getInstance().deleteMessage(getMessageTable(), msgId);
        }
        hideMoreView();
        initMessageData();
        mAdapter.notifyDataSetChanged();
    }

    private String getMessageTable() {
        return isSecretChat ? NSIMDBHelper.TABLE_SECRET_MESSAGE : NSIMDBHelper.TABLE_MESSAGE;
    }

    private NSThreadTableSqlManager getConversationManager() {
        return isSecretChat ? NSSecretConversationSqlManager.getInstance() : NSConversationSqlManager.getInstance();
    }

    @Override
    protected void onLeftButtonClick() {
        if (isMoreChose) {
            hideMoreView();
        } else {
            processDraft();
            mActivity.finish();
        }
    }

    /**
     * Settings of the session: the group's for a group, else the one-to-one chat's.
     */
    @Override
    protected void onRightButtonClick(View view) {
        if (mSessionType == 1) {
            NSGroupInfo groupInfo = mGroupInfo;
            if (groupInfo == null) {
                groupInfo = new NSGroupInfo();
                groupInfo.setGroupid(mSessionId);
                groupInfo.setName(mSessionName);
            }
            NSGroupBundleInfo bundleInfo = new NSGroupBundleInfo();
            bundleInfo.setGroupInfo(groupInfo);
            NSRouter.navigateToFragment("/message/appnest/group/chat/setting/fragment", bundleInfo);
        } else {
            NSRouter.navigateToFragment("/message/appnest/chat/setting/fragment", mChatEvent.getMemberRspInfo());
        }
    }

    @Override
    public void initHandler(Message msg) {
        if (msg.what == MSG_STORE_CHANGED) {
            onStoreChanged();
        } else {
            super.initHandler(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isInFront = true;
        isPickingFiles = isPickingLocation = false;
        checkMessageReaded();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Back from the settings: the group's name or the session's state may have changed.
            setGroupMemberData();
            setTitle();
            checkSessionFailure();
            checkMessageReaded();
        }
    }

    @Override
    public void onPause() {
        isInFront = false;
        processDraft();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        getConversationManager().unregisterObserver(mConversationObserver);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_chat);
    }

    /**
     * Rows of the message list: own messages on the right with their state, others' on the left with
     * the sender's name; check boxes while multi-selecting.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessageList.size();
        }

        @Override
        public NSIMCommNormalMessage getItem(int position) {
            return mMessageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMessageList.get(position).getMsgid();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.ns_im_chat_message_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NSIMCommNormalMessage message = mMessageList.get(position);
            boolean self = message.getSender() == NSIMGlobal.getInstance().getmAccountid();
            holder.check.setVisibility(isMoreChose ? View.VISIBLE : View.GONE);
            holder.check.setChecked(mSelectedIds.contains(message.getMsgid()));
            holder.body.setGravity(self ? Gravity.RIGHT : Gravity.LEFT);
            holder.name.setVisibility(self ? View.GONE : View.VISIBLE);
            holder.name.setText(NSIMUtil.getMessageSessionName(mSessionId, message));
            String text = NSIMUtil.getMessageShowText(message.getMessagebodytype(), message.getContent());
            holder.content.setText(text);
            holder.content.setBackgroundResource(self ? R.drawable.ns_im_chat_bubble_self : R.drawable.ns_im_chat_bubble_other);
            if (NSStringUtils.areNotEmpty(mHighlightText) && text != null && text.contains(mHighlightText)) {
                convertView.setBackgroundResource(R.color.ns_im_chat_highlight);
            } else {
                convertView.setBackgroundResource(0);
            }
            holder.time.setText(DateFormat.format("MM-dd HH:mm", message.getTime()));
            holder.state.setText(self ? getStateText(message) : "");
            holder.state.setVisibility(holder.state.getText().length() > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }

        /**
         * An own message: sending, not sent (refused by the IM server), or in a one-to-one chat
         * whether the other user has read it.
         */
        private String getStateText(NSIMCommNormalMessage message) {
            if (message.getMessagestate() == NSImCoreHelperManger.STATE_QUEUED) {
                return getString(R.string.ns_im_chat_state_sending);
            } else if (message.getMessagestate() == -1) {
                return getString(R.string.ns_im_chat_state_failed);
            } else if (mSessionType == 0) {
                return getString(message.getRead_status() == 1 ? R.string.ns_im_chat_state_read : R.string.ns_im_chat_state_unread);
            }
            return "";
        }

    }

    private static class ViewHolder {
        CheckBox check;
        LinearLayout body;
        TextView name;
        TextView content;
        TextView time;
        TextView state;

        ViewHolder(View itemView) {
            check = itemView.findViewById(R.id.ns_im_chat_item_check);
            body = itemView.findViewById(R.id.ns_im_chat_item_body);
            name = itemView.findViewById(R.id.ns_im_chat_item_name);
            content = itemView.findViewById(R.id.ns_im_chat_item_content);
            time = itemView.findViewById(R.id.ns_im_chat_item_time);
            state = itemView.findViewById(R.id.ns_im_chat_item_state);
        }
    }
}
