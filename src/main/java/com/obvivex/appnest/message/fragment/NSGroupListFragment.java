/*
 * Shows the current account's IM groups from the local group store as a searchable list in two
 * sections: groups the account created or administers first, then the other groups it belongs to.
 * When the view is created it shows the stored groups at once and posts GETALLGROUPS to its
 * handler. initHandler then asks the IM core to fetch all groups, and reloads when
 * NSGroupManager.WHAT_GET_ALL_GROUP arrives. Every refresh goes through loadGroup, which also runs
 * on each search edit and on two EventBus events. Tapping a group opens its chat, or, when the
 * fragment was opened with an NSMessageResendEvent, asks for confirmation and then shares or
 * forwards content to that group.
 */
package com.obvivex.appnest.message.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.entity.NSShareSelectOption;
import com.obvivex.appnest.base.event.NSContactSelectedEvent;
import com.obvivex.appnest.base.event.NSSendMessageEvent;
import com.obvivex.appnest.base.event.message.NSMessageResendEvent;
import com.obvivex.appnest.base.event.message.NSStartMessageChatActivityEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.message.event.NSSendMessageCallBack;
import com.obvivex.appnest.base.message.listener.NSSendCallBackListener;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.mvp.interactor.NSLoginFragmentInteractor;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.recyclerview.NSEmptyRecyclerView;
import com.obvivex.appnest.contact.activity.NSContactSelectActivity;
import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.event.NSGroupChangeEvent;
import com.obvivex.appnest.imsdk.event.NSRefreshGroupSettingUIEvent;
import com.obvivex.appnest.imsdk.net.impl.NSGroupManager;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;
import com.obvivex.appnest.message.adapter.NSGroupListRecyclerAdapter;
import com.obvivex.appnest.message.adapter.NSGroupTeamViewHolder;
import com.obvivex.appnest.message.adapter.NSGroupViewHolder;
import com.obvivex.appnest.message.bean.group.NSGroupBean;
import com.obvivex.appnest.message.bridge.event.NSMessageSelectOption;
import com.obvivex.appnest.message.listener.NSOnChildClickListener;
import com.obvivex.appnest.message.listener.NSOnGroupClickListener;
import com.obvivex.appnest.message.view.NSGroupItemDecoration;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;
import com.obvivex.appnest.refreshlayout.header.progresslayout.NSProgressLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules can open the fragment by route instead
 * of by class.
 */
@Route(path = "/message/appnest/grouplist/fragment")
public class NSGroupListFragment extends NSBaseBackFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which clears every
     * bound view field below.
     */
    Unbinder unbinder;
    @BindView(R2.id.ns_im_grouplist_et_search)
    NSSearchEditText etSearch;
    /**
     * Bound as optional, so the binding leaves this null if the layout has no view with this id;
     * the same holds for the next two fields.
     */
    @BindView(R2.id.ns_im_group_listtype_congress_recy)
    @Nullable
    NSEmptyRecyclerView nsImGroupListtypeCongressRecy;
    @BindView(R2.id.ns_im_group_listtype_congress_refresh)
    @Nullable
    NSTwinklingRefreshLayout nsImGroupListtypeCongressRefresh;
    @BindView(R2.id.ns_im_manager_t_emptyTextView)
    @Nullable
    TextView nsImManagerTEmptyTextView;
    @BindView(R2.id.ns_im_group_listtype_frame)
    FrameLayout nsImGroupListtypeFrame;
    @BindView(R2.id.ns_im_group_listtype_congress_empty_view)
    View emptyView;
    /**
     * Private handler code that initHandler turns into a request to fetch all groups from the IM
     * core.
     */
    private final static int GETALLGROUPS = 3011;
    private NSGroupListRecyclerAdapter mAdapter;
    /**
     * True only when the bundle info is an NSMessageResendEvent; a row tap then shows the
     * confirm-and-send dialog instead of opening the chat.
     */
    boolean mIsSingleSelected = false;
    /**
     * Passed to the adapter's constructor; loadGroup then replaces the adapter's contents through
     * clearDatas and update.
     */
    private List<NSGroupBean> nsGroupBeanList = new ArrayList<>();
    /**
     * Trimmed search text. Empty means loadGroup lists all shown groups, otherwise it searches by
     * this text; it is also handed to every view holder at bind time.
     */
    private String keyWord = "";
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Reloads after every edit, so the list filters while the user types; trimming makes "ab "
        // and "ab" run the same query.
        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                keyWord = s.toString().trim();
                if (!TextUtils.isEmpty(keyWord)) {

                }
                loadGroup();
            }
        }
    };
    /**
     * Comes from the NSMessageResendEvent, and its runtime type (NSShareSelectOption or
     * NSMessageSelectOption) picks the branch sendMessage takes.
     */
    private NSContactSelectOption selectOption;

    public static NSGroupListFragment newInstance() {
        NSGroupListFragment groupListFragment = new NSGroupListFragment();
        return groupListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_grouplist_fragment_layout, container, false);
        // Binding must come before initView and setWaterMark, which both use the bound views.
        unbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initButtonCallBack();
        initView();
        setWaterMark();
        // Paired with the unregister call in onDestroyView, so the two group-change subscribers
        // fire only while this view exists.
        EventBus.getDefault().register(this);
        return attachToSwipeBack(view);
    }

    /**
     * Reads the launch mode from the bundle info, then wires the search box, keyboard dismissal,
     * the sectioned adapter, row taps and the refresh layout, and finally loads the stored groups
     * and requests a full fetch.
     */
    private void initView() {
        initFragmentTitle();
        hideRightBtnLayout();
        // A resend event turns on single-select mode and supplies the origin fragment tag and the
        // option that says what to send.
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSMessageResendEvent) {
            mIsSingleSelected = true;
            fromFragmentTag = ((NSMessageResendEvent) mNSBaseBundleInfo).getFromFragmentTag();
            selectOption = ((NSMessageResendEvent) mNSBaseBundleInfo).getContactSelectOption();
        } else {
            mIsSingleSelected = false;
        }
        setTitleText(mActivity.getString(R.string.ns_im_chat_group));
        etSearch.setTipString(getString(R.string.ns_im_message_search_group));
        etSearch.addTextChangedListener(mTextWatcher);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, after the keyboard is hidden; returning
                // false leaves every other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索的时候隐藏软键盘
                    NSKeyboardUtil.closeKeyboard(getActivity());
                    return true;
                } else {
                    return false;
                }
            }
        });
        nsImGroupListtypeCongressRecy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Hides the keyboard when the list is touched or scrolled; returning false lets
                // the RecyclerView still handle the gesture.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    NSKeyboardUtil.closeKeyboard(getActivity());
                }
                return false;
            }
        });
        // Two-level adapter: each NSGroupBean is a section header bound to NSGroupTeamViewHolder,
        // and each NSGroupInfo in it is a row bound to NSGroupViewHolder.
        mAdapter = new NSGroupListRecyclerAdapter<NSGroupBean, NSGroupTeamViewHolder, NSGroupViewHolder>(nsGroupBeanList) {
            @Override
            protected NSGroupTeamViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                return new NSGroupTeamViewHolder(LayoutInflater
                        .from(mActivity)
                        .inflate(R.layout.ns_im_group_item_team_title, parent, false));
            }

            @Override
            protected NSGroupViewHolder onCreateChildViewHolder(ViewGroup parent) {
                return new NSGroupViewHolder(LayoutInflater
                        .from(mActivity)
                        .inflate(R.layout.ns_im_group_list_item, parent, false));
            }

            @Override
            protected void onBindGroupViewHolder(NSGroupTeamViewHolder holder, int groupPosition) {
                // keyWord is read at bind time, so rebound holders always get the current search
                // text.
                holder.setKeyword(keyWord);
                holder.update(getGroup(groupPosition));
            }

            @Override
            protected void onBindChildViewHolder(NSGroupViewHolder holder, int groupPosition, int childPosition) {
                holder.setKeyword(keyWord);
                // The child index points into the section's group list; for example groupPosition
                // 1 with childPosition 2 is the third group under the second header.
                holder.update(getGroup(groupPosition).getGroupInfos().get(childPosition));
            }

            @Override
            protected int getChildCount(NSGroupBean groupBean) {
                // A section's row count is the size of its group list, so a section with no groups
                // would have no rows; loadGroup never adds such a section.
                return groupBean.getGroupInfos().size();
            }

        };
        final NSGroupItemDecoration groupDecoration = new NSGroupItemDecoration(mAdapter);
        nsImGroupListtypeCongressRecy.addItemDecoration(groupDecoration);
        nsImGroupListtypeCongressRecy.setLayoutManager(new LinearLayoutManager(mActivity));
        // empty视图给予提示
        nsImManagerTEmptyTextView.setText(mActivity.getString(R.string.ns_im_group_type_empty));
        nsImGroupListtypeCongressRecy.setEmptyView(emptyView, 0);
        nsImGroupListtypeCongressRecy.setAdapter(mAdapter);

        mAdapter.setOnGroupClickListener(new NSOnGroupClickListener() {
            @Override
            public void onGroupItemClick(View v, int groupPos) {

            }
        });
        mAdapter.setOnChildClickListener(new NSOnChildClickListener() {
            @Override
            public void onChildClick(View v, int groupPosition, int childPosition) {
                // The casts are needed because mAdapter is declared with the raw adapter type, so
                // getGroup and get return plain objects here.
                final NSGroupInfo groupInfo = (NSGroupInfo) ((NSGroupBean) mAdapter.getGroup(groupPosition)).getGroupInfos().get(childPosition);
                // The dialog appears only in resend mode with an option; sendMessage runs only on
                // the positive button, and cancel just closes the dialog.
                if (mIsSingleSelected && selectOption != null) {
                    AlertDialog alertdialog = new AlertDialog.Builder(mActivity)
                            .setTitle(null)
                            .setMessage(getResources().getString(com.obvivex.appnest.contact.R.string.ns_im_message_resendmessage_confim))
                            .setPositiveButton(getResources().getString(com.obvivex.appnest.contact.R.string.ns_sdk_str_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    sendMessage(groupInfo);
                                }
                            }).setNegativeButton(getResources().getString(com.obvivex.appnest.contact.R.string.ns_sdk_str_cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    }).create();
                    alertdialog.show();
                } else {
                    // Opens the chat by describing the group as a member record: the group id as
                    // IM account, the display name as user name and fromGroup set to 1. The event
                    // is posted on EventBus with FromType.GROUPLIST.
                    NSGetMemberRspInfo memberRspInfo = new NSGetMemberRspInfo();
                    memberRspInfo.setImAccount(groupInfo.getGroupid());
                    memberRspInfo.setUsername(groupInfo.getDisplayName());
                    memberRspInfo.setFromGroup(1);
                    NSStartMessageChatActivityEvent event = new NSStartMessageChatActivityEvent(NSStartMessageChatActivityEvent.FromType.GROUPLIST);
                    event.setMemberRspInfo(memberRspInfo);
                    EventBus.getDefault().post(event);
                }

            }
        });

        // The header uses the pull-to-refresh color, but refresh and load-more are switched off
        // below, so no gesture starts them; loadGroup still calls the finish methods.
        NSProgressLayout refreshHeadView = new NSProgressLayout(mActivity);
        refreshHeadView.setColorSchemeColors(mActivity.getResources().getColor(R.color.ns_pull_to_refresh_color));
        nsImGroupListtypeCongressRefresh.setHeaderView(refreshHeadView);
        nsImGroupListtypeCongressRefresh.setOverScrollBottomShow(false);
        nsImGroupListtypeCongressRefresh.setAutoLoadMore(false);
        nsImGroupListtypeCongressRefresh.setEnableLoadmore(false);
        nsImGroupListtypeCongressRefresh.setEnableRefresh(false);
        ((SimpleItemAnimator) nsImGroupListtypeCongressRecy.getItemAnimator()).setSupportsChangeAnimations(false);
        // Shows what the local store already holds; the GETALLGROUPS request that follows leads to
        // a second load when its result message arrives.
        loadGroup();
        sendHandlerMessage(GETALLGROUPS);
    }

    @Override
    protected void onLeftButtonClick() {
        closeFragment();
    }

    @Override
    public void initHandler(Message mEvent) {
        switch (mEvent.what) {
            case GETALLGROUPS:
                // 获取所有群组信息
                NSImCoreHelperManger.getInstance().getAllGroup(getHandler());
                break;
            // This code arrives on the handler given to getAllGroup above; handling it reloads the
            // list from the local store.
            case NSGroupManager.WHAT_GET_ALL_GROUP:
                loadGroup();
                break;
            default:
                break;
        }
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_group_list);
    }

    /**
     * For a share option, builds an NSSendMessageInfo addressed to the group, with receiver, name
     * and account type 1. It hands that to the application's module callback with code 4097 and a
     * route chosen by the share action. For a message option, posts a forward selection event. Any
     * other option type, or a share action not matched below, sends nothing.
     */
    private void sendMessage(NSGroupInfo groupInfo) {
        if (null != selectOption && selectOption instanceof NSShareSelectOption) {
            NSShareSelectOption option = (NSShareSelectOption) selectOption;
            NSSendMessageInfo messageInfo = new NSSendMessageInfo();
            messageInfo.setReceiver(groupInfo.getGroupid());
            messageInfo.setReceivername(groupInfo.getName());
            messageInfo.setAccountType(1);

            // Read once so each result callback can post NSSendMessageEvent back only for shares
            // started from a web view.
            boolean isFromWebView = option.isFromWebView();
            if (option.getAction() == NSContactSelectOption.ACTION.SHARE_TEXT) {
                messageInfo.setText(option.getText());
                NSSendMessageCallBack event1 = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendTextMessageUI");
                event1.setmContext(mActivity);
                event1.setMessageInfo(messageInfo);
                event1.setSendCallBackListener(new NSSendCallBackListener() {
                    @Override
                    public void onResult(int status, String msg) {
                        if (isFromWebView) {
                            sendCallbackEvent(status, msg);
                        }
                        // Text shares close the fragments after any result, while news, image and
                        // file shares leave through exit.
                        closeFragments();
                    }
                });
                NSSDKApplication.getInstance().onModuleEventCallBack(event1);
            } else if (option.getAction() == NSContactSelectOption.ACTION.SHARE_NEWS) {
                messageInfo.setUrl(option.getUrl());
                messageInfo.setTitle(option.getSubject());
                messageInfo.setDesc(option.getDescription());
                // The same option value goes to linkImage for a local image and to imageUrl for
                // any other image type.
                if (option.getImageType() == NSShareSelectOption.IMAGE_TYPE.LOCAL) {
                    messageInfo.setLinkImage(option.getImageUrl());
                } else {
                    messageInfo.setImageUrl(option.getImageUrl());
                }
                NSSendMessageCallBack event1 = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendNewsMessageUI");
                event1.setmContext(mActivity);
                event1.setMessageInfo(messageInfo);
                event1.setSendCallBackListener(new NSSendCallBackListener() {
                    @Override
                    public void onResult(int status, String msg) {
                        if (isFromWebView) {
                            sendCallbackEvent(status, msg);
                        }
                        // The success toast needs both a share from a third-party app and status
                        // 0; any other status just exits.
                        if(NSLoginFragmentInteractor.sFromThirdPartyApp && status == 0){
                            Toast.makeText(mActivity, mActivity.getString(R.string.ns_contact_succeed_to_be_sent), Toast.LENGTH_SHORT).show();
                        }
                        exit();
                    }
                });
                NSSDKApplication.getInstance().onModuleEventCallBack(event1);
            } else if (option.getAction() == NSContactSelectOption.ACTION.SHARE_IMAGE || option.getAction() == NSContactSelectOption.ACTION.SHARE_FILE) {
                messageInfo.setSharedFilePaths(option.getFilePaths());
                NSSendMessageCallBack event1;
                // Image and file shares carry the same payload of file paths and differ only in
                // the route string.
                if (option.getAction() == NSContactSelectOption.ACTION.SHARE_IMAGE) {
                    event1 = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendImageMessageUI");
                } else {
                    event1 = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendFileMessageUI");
                }
                event1.setmContext(mActivity);
                event1.setMessageInfo(messageInfo);
                event1.setSendCallBackListener(new NSSendCallBackListener() {
                    @Override
                    public void onResult(int status, String msg) {
                        if (isFromWebView) {
                            sendCallbackEvent(status, msg);
                        }
                        if(NSLoginFragmentInteractor.sFromThirdPartyApp && status == 0){
                            Toast.makeText(mActivity, mActivity.getString(R.string.ns_contact_succeed_to_be_sent), Toast.LENGTH_SHORT).show();
                        }
                        exit();
                    }
                });
                NSSDKApplication.getInstance().onModuleEventCallBack(event1);
            }
        } else {
            // Forwarding wraps the group as the single selected member, with an empty department
            // list, in an NSContactSelectedEvent. That event carries a new FORWARD option holding
            // the original message param.
            if (selectOption instanceof NSMessageSelectOption) {
                NSMessageSelectOption option = (NSMessageSelectOption) selectOption;
                // Without a message param nothing is posted and the fragment stays open.
                if (option.getMessageParam() != null) {
                    List<NSMemberInfo> selectedMembers = new ArrayList<>();
                    NSMemberInfo contact = new NSMemberInfo();


                    contact.setImAccount(groupInfo.getGroupid());
                    contact.setUsername(groupInfo.getDisplayName());

                    contact.setFromGroup(1);

                    selectedMembers.add(contact);

                    ArrayList<NSDepartmentInfo> selectedDepartments = new ArrayList<>();

                    NSContactSelectedEvent event = new NSContactSelectedEvent(selectedMembers,
                            selectedDepartments);
                    NSMessageSelectOption messageSelectOption = new NSMessageSelectOption();

                    messageSelectOption.setMessageParam(option.getMessageParam());

                    messageSelectOption.setAction(NSContactSelectOption.ACTION.FORWARD);
                    event.setContactSelectOption(messageSelectOption);
                    EventBus.getDefault().post(event);
                    closeFragments();
                }
            }
        }

    }

    private void sendCallbackEvent(int status, String msg) {
        NSSendMessageEvent event = new NSSendMessageEvent(status, msg);
        EventBus.getDefault().post(event);
    }

    /**
     * Clears the third-party flag first, so later shares are not treated as external. With no main
     * activity registered it ends the whole task (finishAndRemoveTask on API 21 and later,
     * finishAffinity before that). From NSContactSelectActivity it finishes that activity and
     * moves the task to the back; otherwise it only closes fragments.
     */
    private void exit() {
        NSLoginFragmentInteractor.sFromThirdPartyApp = false;
        if(NSActivityManager.getScreenManager().getMainActivity() == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActivity.finishAndRemoveTask();
            } else {
                mActivity.finishAffinity();
            }
        }else{
            if(mActivity instanceof NSContactSelectActivity){
                mActivity.finish();
                mActivity.moveTaskToBack(true);
            }else {
                closeFragments();
            }
        }
    }

    /**
     * The watermark goes on the frame only when the login info has policies and they enable the IM
     * watermark; null policies skip it.
     */
    private void setWaterMark() {
        if (NSGlobalSet.getLoginInfo().getPolicies() == null) {
            return;
        }
        if (NSGlobalSet.getLoginInfo().getPolicies().isIMWatermarkEnabled()) {
            NSGlobal.getInstance().setWaterMarkDrawable(nsImGroupListtypeFrame);
        }
    }

    /**
     * Rebuilds the sections from the local store, by search when keyWord is set and from the shown
     * groups otherwise. Example with account 7: group A created by 7 and group B created by 3 with
     * admins [7] go to the managed section, and group C created by 3 with no admins goes to
     * joined. The result is two headers, managed first. A null result leaves the adapter cleared.
     */
    private void loadGroup() {
        List<NSGroupInfo> listGroup = null;
        if (NSStringUtils.areNotEmpty(keyWord)) {
            listGroup = NSGroupSqlManager.getInstance().searchGroupInfo(keyWord);
        } else {
            listGroup = NSGroupSqlManager.getInstance().getShowGroups();
        }
        mAdapter.clearDatas();
        mAdapter.setKeyWord(keyWord);
        List<NSGroupBean> list = new ArrayList<>();
        List<NSGroupInfo> myManager = new ArrayList<>();
        List<NSGroupInfo> myAddconcerned = new ArrayList<>();
        if (listGroup != null) {
            //如果是群主或群管理员，则放到“我管理的讨论组”中，否则放到“我加入的讨论组”中
            for (NSGroupInfo groupInfo1 : listGroup) {
                List<Long> admins = groupInfo1.getAdmins();
                // && binds tighter than ||, so this reads as creator matches, or admins is
                // non-empty and contains the account.
                if (groupInfo1.getCreator() == NSIMGlobal.getInstance().getmAccountid() || (admins != null && admins.size() > 0) && admins.contains(NSIMGlobal.getInstance().getmAccountid())) {
                    myManager.add(groupInfo1);
                }else{
                    myAddconcerned.add(groupInfo1);
                }
            }

            //按顺序生成NSGroupBean
            if(myManager.size()>0) list.add(new NSGroupBean(NSIMUtil.getString(R.string.ns_im_mymamager_group),myManager));
            // A section is added only when it has groups, so a search that matches only joined
            // groups shows that single header.
            if(myAddconcerned.size()>0) list.add(new NSGroupBean(NSIMUtil.getString(R.string.ns_im_myadd_group),myAddconcerned));

            mAdapter.update(list);
        }
        // Checked because the refresh layout is bound as optional; the finish calls reset any
        // pending refresh or load-more state.
        if (nsImGroupListtypeCongressRefresh != null) {
            nsImGroupListtypeCongressRefresh.finishLoadmore();
            nsImGroupListtypeCongressRefresh.finishRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Stops EventBus delivery once the views are unbound, since the subscribers call
        // loadGroup, which touches the adapter and the refresh layout.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any group change reloads the whole list with the current keyword.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSGroupChangeEvent event) {
        loadGroup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSRefreshGroupSettingUIEvent event) {
        if (null != event) {
            loadGroup();
        }
    }
}
