/*
 * Runs a contact search page that waits for typing to pause, searches members or departments over
 * HTTP page by page, and then shows a contact, forwards to one, or collects picks, depending on
 * the OPTION in the bundle. Each text change re-arms mRunnable. mRunnable calls searchMember or
 * searchDepartment, which post handler messages. initHandler turns those messages into HTTP
 * requests and handles the responses, dropping any response that is not the object last stored in
 * mMemberSearch or mDepartmentSearch. Picks gather in mMembersSearched and mDepartmentsSearched,
 * which are shared with the adapter, the delete page and the caller through EventBus events.
 * Finishing either sends a share message through the module callback or posts
 * NSContactSelectedEvent, in multi-choice only after member details, and users of picked
 * departments, are fetched.
 */
package com.obvivex.appnest.contact.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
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
import com.obvivex.appnest.base.net.getmembers.bean.NSGetMembersReqInfo;
import com.obvivex.appnest.base.net.getmembers.req.NSGetMembersReq;
import com.obvivex.appnest.base.net.getmembers.rsp.NSGetMembersRsp;
import com.obvivex.appnest.base.net.searchdepartment.NSSearchDepartmentReq;
import com.obvivex.appnest.base.net.searchdepartment.NSSearchDepartmentReqInfo;
import com.obvivex.appnest.base.net.searchdepartment.NSSearchDepartmentRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSConverterUtil;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.R2;
import com.obvivex.appnest.contact.activity.NSContactSelectActivity;
import com.obvivex.appnest.contact.adapter.NSSearchContactAdapter;
import com.obvivex.appnest.contact.event.NSContactDeleteMessageEvent;
import com.obvivex.appnest.contact.event.NSContactSearchMessageEvent;
import com.obvivex.appnest.contact.model.NSSearchMemberReqInfo;
import com.obvivex.appnest.contact.model.NSSearchUserReqInfo;
import com.obvivex.appnest.contact.req.NSSearchMemberReqEvent;
import com.obvivex.appnest.contact.req.NSSearchUserReqEvent;
import com.obvivex.appnest.contact.rsp.NSSearchMemberRsp;
import com.obvivex.appnest.contact.rsp.NSSearchUserRsp;
import com.obvivex.appnest.contact.util.NSContactUtil;
import com.obvivex.appnest.refreshlayout.Footer.NSLoadingView;
import com.obvivex.appnest.refreshlayout.NSRefreshListenerAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;
import com.obvivex.appnest.refreshlayout.header.progresslayout.NSProgressLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter registers the fragment under this path, so it is opened by that string and gets its
 * arguments as mNSBaseBundleInfo.
 */
@Route(path = "/contact/appnest/contact/search/fragment")
public class NSSearchContactFragment extends NSBaseBackFragment {

    /**
     * The view fields are filled by ButterKnife.bind in initView and stay null until then, so
     * nothing may touch them before onCreateView has run initView.
     */
    @BindView(R2.id.ns_contact_search_clear_text)
    ImageView mClearTextView;
    @BindView(R2.id.ns_contact_search_match)
    RecyclerView mContactMatchedView;
    @BindView(R2.id.ns_contact_search_no_result)
    RelativeLayout mNoSearchResultView;
    @BindView(R2.id.ns_contact_search_view)
    NSSearchEditText mSearchView;
    @BindView(R2.id.ns_contact_search_refresh_layout)
    NSTwinklingRefreshLayout mRefreshLayout;
    @BindView(R2.id.ns_search_contact_choices_layout)
    View mContactChoicesLayout;
    @BindView(R2.id.ns_search_contact_choices_text)
    TextView mContactChoicesView;

    /**
     * Delay in milliseconds between the last keystroke and the search. Each change cancels the
     * pending runnable and posts it again, so typing three letters within half a second sends one
     * search, 500 ms after the third.
     */
    private static final int SLOP = 500;
    //是否通讯录管理员模式
    private boolean isAdminMode;
    //所有筛选类型
    private NSSearchContactAdapter.OPTION mOption;

    /**
     * Built in initView with mOption and given the selection sets through setData and
     * setDepartments, so checked rows come from the same sets this fragment changes.
     */
    private NSSearchContactAdapter mContactAdapter;
    //已选中的部门
    private Set<NSDepartmentInfo> mDepartmentsSearched;
    //已选中的人员
    private Set<NSMemberInfo> mMembersSearched;
    //从IM传递过来的搜索中的组织或者人员
    private List<NSGetMemberRspInfo> mMemberListFromIm;
    //从IM传递过来的搜索中的屏蔽人员
    private List<NSGetMemberRspInfo> mMembersIgnored;
    //上次搜索的文本
    private String mLastText;
    //当前索引
    private int mCurrentIndex;
    //当前搜索
    private String mTextSearched;
    //最近一次搜索的应答, 其他应答是旧文本的
    private NSSearchMemberRsp mMemberSearch;
    /**
     * Department counterpart of mMemberSearch. Response handling compares by identity, so setting
     * either field to null makes every late response for it be ignored.
     */
    private NSSearchDepartmentRsp mDepartmentSearch;
    //选择时剩余人数
    private int max;
    //当选人数大于剩余人数时提示
    private String errorMsg;
    //选择参数
    private NSContactSelectOption selectOption;
    /**
     * When true, finishing with nothing picked still posts an empty NSContactSelectedEvent instead
     * of doing nothing.
     */
    private boolean fromWebView;

    /**
     * Starts with empty collections. initView replaces them with the bundle's, and creates the
     * member set again if the bundle has none, so member toggles always have a set to write to.
     */
    public NSSearchContactFragment() {
        mDepartmentsSearched = new HashSet<>();
        mMembersSearched = new HashSet<>();
        mMemberListFromIm = new ArrayList<>();
    }

    /**
     * Opens the member detail activity keyed by login id and IM account. Only the DISPLAY branch
     * of the click listener calls it.
     */
    private void toMemberInfoPage(NSMemberInfo info) {
        NSContactMemberBundleInfo bundleInfo = new NSContactMemberBundleInfo(info.getLoginId(), info.getImAccount());
        bundleInfo.setUsername(info.getUsername());
        NSRouter.navigateToActivity(getContext(), "/contact/appnest/contact/member_info/activity", bundleInfo);
    }

    /**
     * Sends each click on to a mode: DISPLAY opens details, SINGLE_CHOICE forwards at once, and
     * the other modes toggle the member or department in the selection sets.
     */
    private NSSearchContactAdapter.OnItemClickListener mOnItemClickListener = new NSSearchContactAdapter.OnItemClickListener() {
        @Override
        public void onItemTouched() {
            // Any touch on a row closes the keyboard so it does not cover the results.
            hideSoftInput();
        }

        @Override
        public void onMemberClicked(final NSMemberInfo memberInfo, boolean isChecked) {
            if (mOption == NSSearchContactAdapter.OPTION.DISPLAY) {
                toMemberInfoPage(memberInfo);
            } else if (mOption == NSSearchContactAdapter.OPTION.SINGLE_CHOICE) {
                // An admin contact may only be forwarded to if an IM session with it already
                // exists. The check runs in the IM module through NSContactToImEvent, and the
                // answer comes back in onResult, which forwards or shows a toast.
                if (NSContactUtil.isAdmin(memberInfo)) {
                    NSContactToImEvent event = new NSContactToImEvent(new NSOnAdminSessionFlagListener() {
                        @Override
                        public void onResult(boolean isSessionExist) {
                            if (isSessionExist) {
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
                // Checking a member adds it and clears the search box. The watcher then runs an
                // empty search after SLOP, which empties the list. Unchecking leaves the text and
                // the list as they are. Both update the summary label.
                if (mMembersSearched != null) {
                    if (isChecked) {
                        mMembersSearched.add(memberInfo);
                        mSearchView.setText("");
                    } else {
                        mMembersSearched.remove(memberInfo);
                    }
                    refreshContactChoicesView();
                }
            }
        }

        @Override
        public void onDepartmentClicked(NSDepartmentInfo departmentInfo, boolean isChecked) {
            // Department toggles count only in the two department modes. In other modes the click
            // changes neither the set nor the label.
            if ((mOption == NSSearchContactAdapter.OPTION.SINGLE_DEPARTMENT || mOption == NSSearchContactAdapter.OPTION.MULTIPLE_DEPARTMENT)
                    && mDepartmentsSearched != null) {
                if (isChecked) {
                    mDepartmentsSearched.add(departmentInfo);
                    mSearchView.setText("");
                } else {
                    mDepartmentsSearched.remove(departmentInfo);
                }
                refreshContactChoicesView();
            }
        }
    };

    /**
     * Builds the selection summary. Each picked department adds its member size to the member
     * count. For example, two members plus one department of ten gives 12 and 1, which picks the
     * one-department string with arguments (12, 1). In department modes any case with both counts
     * non-zero shows only the department count. For example, one department of five gives 5 and 1,
     * and the label shows one department.
     */
    private void refreshContactChoicesView() {
        int resId = com.obvivex.appnest.contact.R.string.ns_contact_item_choices_without_people_and_departments;
        int itemCountOfMembers = 0;
        int itemCountOfDepartments = 0;
        if (mMembersSearched != null && mMembersSearched.size() != 0) {
            itemCountOfMembers = mMembersSearched.size();
        }
        if (mDepartmentsSearched != null && mDepartmentsSearched.size() != 0) {
            itemCountOfDepartments = mDepartmentsSearched.size();
            for (NSDepartmentInfo departmentInfo : mDepartmentsSearched) {
                itemCountOfMembers += departmentInfo.getMemberSize();
            }
        }
        String contactChoices;
        if (itemCountOfDepartments == 0 && itemCountOfMembers == 0) {
            contactChoices = getString(resId);
        } else if (itemCountOfDepartments == 0) {
            resId = com.obvivex.appnest.contact.R.string.ns_contact_item_choices_with_only_members;
            if (itemCountOfMembers == 1) {
                resId = com.obvivex.appnest.contact.R.string.ns_contact_item_choices_with_only_one_member;
            }
            contactChoices = getString(resId, itemCountOfMembers);
        } else if (itemCountOfMembers == 0) {
            resId = com.obvivex.appnest.contact.R.string.ns_contact_item_choices_with_only_departments;
            if (itemCountOfDepartments == 1) {
                resId = com.obvivex.appnest.contact.R.string.ns_contact_item_choices_with_only_one_department;
            }
            contactChoices = getString(resId, itemCountOfDepartments);
        } else {
            if (mOption == NSSearchContactAdapter.OPTION.SINGLE_DEPARTMENT || mOption == NSSearchContactAdapter.OPTION.MULTIPLE_DEPARTMENT) {
                resId = com.obvivex.appnest.contact.R.string.ns_contact_item_choices_with_only_departments;
                if (itemCountOfDepartments == 1) {
                    resId = com.obvivex.appnest.contact.R.string.ns_contact_item_choices_with_only_one_department;
                }
                contactChoices = getString(resId, itemCountOfDepartments);
            } else {
                resId = com.obvivex.appnest.contact.R.string.ns_contact_item_choices_with_both_members_and_departments;
                if (itemCountOfMembers == 1 && itemCountOfDepartments == 1) {
                    resId = com.obvivex.appnest.contact.R.string.ns_contact_item_choices_with_both_one_member_and_one_department;
                } else if (itemCountOfMembers == 1) {
                    resId = com.obvivex.appnest.contact.R.string.ns_contact_item_choices_with_both_one_member_and_departments;
                } else if (itemCountOfDepartments == 1) {
                    resId = com.obvivex.appnest.contact.R.string.ns_contact_item_choices_with_both_members_and_one_department;
                }
                contactChoices = getString(resId, itemCountOfMembers, itemCountOfDepartments);
            }
        }
        mContactChoicesView.setText(contactChoices);
    }
    /**
     * Wraps the one member in a list with no departments. With a select option it goes through the
     * confirm or secret-chat path, otherwise straight to sendEventMessage.
     */
    private void forwardMessage(NSMemberInfo memberInfo){
        List<NSMemberInfo> members = new ArrayList<NSMemberInfo>();
        members.add(memberInfo);
        List<NSDepartmentInfo> departments = new ArrayList<NSDepartmentInfo>();
        if (selectOption != null) {
            checkResendMessage(members, departments);
        }else{
            sendEventMessage(members, departments);
        }
    }

    /**
     * Does nothing on an empty list. If NSContactSelectFragment's static secret-chat flag is set,
     * it opens a chat of type 1 with the first member and closes, with no dialog. Otherwise
     * sending waits for the positive button, and cancel leaves the page open.
     */
    private void checkResendMessage(final List<NSMemberInfo> memberInfoList, final List<NSDepartmentInfo> departmentList) {

        if (memberInfoList != null && memberInfoList.size() > 0) {
            if (NSContactSelectFragment.isFromSecretChat) {
                NSStartMessageChatActivityEvent event = new NSStartMessageChatActivityEvent(NSStartMessageChatActivityEvent.FromType.MEMBERINFODETAIL);
                event.setChatType(1);
                if (memberInfoList.size() > 0) {
                    event.setMemberRspInfo(NSConverterUtil.memberInfoToGetMember(memberInfoList.get(0)));
                }
                EventBus.getDefault().post(event);
                closeFragments();
            } else {
                AlertDialog dialog = new AlertDialog
                        .Builder(mActivity)
                        .setTitle(null)
                        .setMessage(getResources().getString(R.string.ns_im_message_resendmessage_confim))
                        .setPositiveButton(getResources().getString(R.string.ns_sdk_str_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                sendEventMessage(memberInfoList, departmentList);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.ns_sdk_str_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                        .create();
                dialog.show();
            }
        }
    }

    /**
     * The share path runs only when the option is an NSShareSelectOption and at least one member
     * is given, and only the first member becomes the receiver. For a share action other than
     * text, news, image or file, nothing is sent and the page stays open. Every other call,
     * including the null member lists from completeSelection, posts NSContactSelectedEvent and
     * closes.
     */
    private void sendEventMessage(List<NSMemberInfo> memberInfoList, List<NSDepartmentInfo> departmentList){
        if (selectOption != null && selectOption instanceof NSShareSelectOption
                && memberInfoList != null && memberInfoList.size() > 0) {
            final NSShareSelectOption shareSelectOption = (NSShareSelectOption) selectOption;
            NSSendMessageInfo info = new NSSendMessageInfo();
            NSMemberInfo memberInfo = memberInfoList.get(0);
            info.setReceiver(memberInfo.getImAccount());
            info.setReceivername(memberInfo.getUsername());
            info.setAccountType(0);
            final boolean isFromWebView = ((NSShareSelectOption) selectOption).isFromWebView();
            if (shareSelectOption.getAction() == NSContactSelectOption.ACTION.SHARE_TEXT) {
                info.setText(shareSelectOption.getText());
                // After a text share the result goes to the web view listeners only when the
                // option came from a web view, and then only these fragments close, unlike news
                // and file shares, which call exit.
                NSSendMessageCallBack msgCallBack = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendTextMessageUI");
                msgCallBack.setmContext(mActivity);
                msgCallBack.setMessageInfo(info);
                msgCallBack.setSendCallBackListener(new NSSendCallBackListener() {
                    @Override
                    public void onResult(int resultCode, String resultMessage) {
                        if (isFromWebView) {
                            sendCallbackEvent(resultCode, resultMessage);
                        }
                        NSSearchContactFragment.this.closeFragments();
                    }
                });
                NSSDKApplication.getInstance().onModuleEventCallBack(msgCallBack);

            } else if (shareSelectOption.getAction() == NSContactSelectOption.ACTION.SHARE_NEWS) {
                info.setUrl(shareSelectOption.getUrl());
                info.setTitle(shareSelectOption.getSubject());
                info.setDesc(shareSelectOption.getDescription());
                // A local image is passed as a link image path and a remote one as an image URL.
                // Both take the same getImageUrl value.
                if (shareSelectOption.getImageType() == NSShareSelectOption.IMAGE_TYPE.LOCAL) {
                    info.setLinkImage(shareSelectOption.getImageUrl());
                } else {
                    info.setImageUrl(shareSelectOption.getImageUrl());
                }
                NSSendMessageCallBack msgCallBack = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendNewsMessageUI");
                msgCallBack.setmContext(mActivity);
                msgCallBack.setMessageInfo(info);
                msgCallBack.setSendCallBackListener(new NSSendCallBackListener() {
                    @Override
                    public void onResult(int resultCode,String resultMessage) {
                        if (isFromWebView) {
                            sendCallbackEvent(resultCode, resultMessage);
                        }
                        // The success toast shows only for a launch from a third-party app with
                        // result code 0. exit then clears that flag.
                        if (NSLoginFragmentInteractor.sFromThirdPartyApp && resultCode == 0) {
                            Toast.makeText(mActivity, mActivity.getString(R.string.ns_contact_succeed_to_be_sent), Toast.LENGTH_SHORT).show();
                        }
                        NSSearchContactFragment.this.exit();
                    }
                });
                NSSDKApplication.getInstance().onModuleEventCallBack(msgCallBack);

            } else if (shareSelectOption.getAction() == NSContactSelectOption.ACTION.SHARE_IMAGE ||
                    shareSelectOption.getAction() == NSContactSelectOption.ACTION.SHARE_FILE) {
                info.setSharedFilePaths(shareSelectOption.getFilePaths());
                String action;
                // Image and file shares differ only in the route string the send callback is built
                // with. Both pass the option's file paths.
                if (shareSelectOption.getAction() == NSContactSelectOption.ACTION.SHARE_IMAGE) {
                    action = "/message/nssdkimengine/sendImageMessageUI";
                } else {
                    action = "/message/nssdkimengine/sendFileMessageUI";
                }
                NSSendMessageCallBack msgCallBack = new NSSendMessageCallBack(4097, action);
                msgCallBack.setmContext(mActivity);
                msgCallBack.setMessageInfo(info);

                msgCallBack.setSendCallBackListener(new NSSendCallBackListener() {
                    @Override
                    public void onResult(int resultCode,String resultMessage) {
                        if (isFromWebView) {
                            sendCallbackEvent(resultCode, resultMessage);
                        }
                        if (NSLoginFragmentInteractor.sFromThirdPartyApp && resultCode == 0) {
                            Toast.makeText(mActivity, mActivity.getString(R.string.ns_contact_succeed_to_be_sent), Toast.LENGTH_SHORT).show();
                        }
                        NSSearchContactFragment.this.exit();
                    }
                });
                NSSDKApplication.getInstance().onModuleEventCallBack(msgCallBack);
            }
        } else {
            NSContactSelectedEvent event = new NSContactSelectedEvent(memberInfoList, departmentList);
            event.setMemberInfoListFromIm(mMemberListFromIm);
            event.setContactSelectOption(selectOption);
            EventBus.getDefault().post(event);
            closeFragments();
        }
    }
    /**
     * Posts the send result as an NSSendMessageEvent for the web view side. Its only callers are
     * the share callbacks with isFromWebView set.
     */
    private void sendCallbackEvent(int resultCode,String resultMessage){
        NSSendMessageEvent event = new NSSendMessageEvent(resultCode, resultMessage);
        EventBus.getDefault().post(event);
    }
    /**
     * Clears the third-party flag first so later sends do not show the toast again. With no main
     * activity the whole task is finished (finishAndRemoveTask from API 21, finishAffinity below).
     * Otherwise a host NSContactSelectActivity is finished and its task sent to the back, and any
     * other host just closes fragments.
     */
    private void exit() {
        NSLoginFragmentInteractor.sFromThirdPartyApp = false;
        if (NSActivityManager.getScreenManager().getMainActivity() == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActivity.finishAndRemoveTask();
            } else {
                mActivity.finishAffinity();
            }
        } else {
            if (mActivity instanceof NSContactSelectActivity) {
                mActivity.finish();
                mActivity.moveTaskToBack(true);
            } else {
                closeFragments();
            }
        }
    }
    /**
     * A new search resets mCurrentIndex to 1. Load-more keeps it, and initHandler has already
     * raised it after each good page. For example, page one is sent with from=1, success makes the
     * index 2, and the next load-more sends from=2. Empty text sets mMemberSearch to null so
     * pending responses are dropped, and empties the list.
     */
    private void searchMember(boolean isLoadMore) {
        if (!TextUtils.isEmpty(mTextSearched)) {
            if (!isLoadMore) {
                mCurrentIndex = 1;
            }
            Message msg = new Message();
            NSSearchMemberReqInfo reqInfo = new NSSearchMemberReqInfo();
            reqInfo.setCondition(mTextSearched);
            reqInfo.setFrom(mCurrentIndex);
            msg.obj = reqInfo;
            msg.what = SEARCHMEMBER;
            sendHandlerMessage(msg);
        } else {
            mMemberSearch = null;
            mContactAdapter.setData(null, "", mMembersSearched, mMemberListFromIm);
            mRefreshLayout.finishRefreshing();
        }
    }

    /**
     * Always asks for page 1. Department results are not paged, and onLoadMore just stops the
     * spinner in department modes.
     */
    private void searchDepartment() {
        if (!TextUtils.isEmpty(mTextSearched)) {
            mCurrentIndex = 1;
            Message msg = new Message();
            NSSearchDepartmentReqInfo departmentReqInfo = new NSSearchDepartmentReqInfo();
            departmentReqInfo.condition = mTextSearched;
            departmentReqInfo.from = mCurrentIndex;
            msg.obj = departmentReqInfo;
            msg.what = SEARCH_DEPARTMENT;
            sendHandlerMessage(msg);
        } else {
            mDepartmentSearch = null;
            mContactAdapter.setDepartments(null, "", mDepartmentsSearched);
            mRefreshLayout.finishRefreshing();
        }
    }

    /**
     * Only afterTextChanged does work. It trims the text, shows the clear button only for
     * non-empty text, and re-arms the debounce runnable.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                mTextSearched = editable.toString().trim();
                if (TextUtils.isEmpty(mTextSearched)) {
                    mClearTextView.setVisibility(View.GONE);
                } else {
                    mClearTextView.setVisibility(View.VISIBLE);
                }
                // With no handler the text is stored but no search is scheduled. A later change or
                // refresh picks it up.
                if (getHandler() != null) {
                    getHandler().removeCallbacks(mRunnable);
                    getHandler().postDelayed(mRunnable, SLOP);
                }
            }
        }
    };
    /**
     * Searches only when the trimmed text differs from the last text searched. Typing "a",
     * deleting it and typing "a" again within SLOP sends nothing. mLastText is updated after the
     * request is queued.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (getHandler() == null) {
                return;
            }
            if (!TextUtils.equals(mTextSearched, mLastText)) {
                if (mOption == NSSearchContactAdapter.OPTION.SINGLE_DEPARTMENT ||
                        mOption == NSSearchContactAdapter.OPTION.MULTIPLE_DEPARTMENT) {
                    searchDepartment();
                } else {
                    searchMember(false);
                }
                mLastText = mTextSearched;
            }
        }
    };

    /**
     * initView must run before findBaseView, because findBaseView focuses mSearchView, which is
     * bound in initView. The result is wrapped for swipe-back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ns_fragment_search_contact, container, false);
        initView(contentView);
        findBaseView(contentView);
        return attachToSwipeBack(contentView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View contentView) {
        ButterKnife.bind(this, contentView);
        // The sets from the bundle are used as they are, not copied, so the fragment changes the
        // same Set objects the bundle holds. The label is filled after bind so the summary view
        // exists.
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof SearchFragmentBundleInfo) {
            mOption = ((SearchFragmentBundleInfo) mNSBaseBundleInfo).getOption();
            mMembersSearched = ((SearchFragmentBundleInfo) mNSBaseBundleInfo).getMemberSetSearched();
            if (mMembersSearched == null) {
                mMembersSearched = new HashSet<>();
            }
            mDepartmentsSearched = ((SearchFragmentBundleInfo) mNSBaseBundleInfo).getDepartmentSetSearched();
            mMemberListFromIm = ((SearchFragmentBundleInfo) mNSBaseBundleInfo).getMemberInfoListFromIm();
            mMembersIgnored = ((SearchFragmentBundleInfo) mNSBaseBundleInfo).getMembersIgnored();
            fromFragmentTag = ((SearchFragmentBundleInfo) mNSBaseBundleInfo).getFromFragmentTag();
            selectOption = ((SearchFragmentBundleInfo) mNSBaseBundleInfo).getContactSelectOption();
            isAdminMode = ((SearchFragmentBundleInfo) mNSBaseBundleInfo).isAdminMode();
            max = ((SearchFragmentBundleInfo) mNSBaseBundleInfo).getMax();
            errorMsg = ((SearchFragmentBundleInfo) mNSBaseBundleInfo).getErrorMsg();
            fromWebView = ((SearchFragmentBundleInfo) mNSBaseBundleInfo).isFromWebView();
            refreshContactChoicesView();
        } else {
            // With no matching bundle the page is a plain lookup in DISPLAY mode with an empty
            // member set.
            mOption = NSSearchContactAdapter.OPTION.DISPLAY;
            mMembersSearched = new HashSet<>();
        }
        // The summary bar is shown only in modes that collect picks.
        if (mOption == NSSearchContactAdapter.OPTION.MULTIPLE_CHOICE || mOption == NSSearchContactAdapter.OPTION.SINGLE_DEPARTMENT || mOption == NSSearchContactAdapter.OPTION.MULTIPLE_DEPARTMENT) {
            mContactChoicesLayout.setVisibility(View.VISIBLE);
        } else {
            mContactChoicesLayout.setVisibility(View.GONE);
        }
        mContactAdapter = new NSSearchContactAdapter(mOption);
        mContactAdapter.setAdminMode(isAdminMode);
        mContactAdapter.setOnItemClickListener(mOnItemClickListener);
        mContactAdapter.setMax(max);
        mContactAdapter.setErrorMsg(errorMsg);
        mContactMatchedView.setAdapter(mContactAdapter);
        LinearLayoutManager itemLayoutManager = new LinearLayoutManager(contentView.getContext());
        mContactMatchedView.setLayoutManager(itemLayoutManager);
        // Both touch listeners return false so scrolling and row clicks still go through after the
        // keyboard closes.
        mContactMatchedView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });
        mRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });

        // The hint names departments in department modes and contacts otherwise.
        if (mOption == NSSearchContactAdapter.OPTION.SINGLE_DEPARTMENT || mOption == NSSearchContactAdapter.OPTION.MULTIPLE_DEPARTMENT) {
            mSearchView.setTipString(getString(R.string.ns_contact_search_department));
        } else {
            mSearchView.setTipString(getString(R.string.ns_contact_search_contact));
        }
        mSearchView.addTextChangedListener(mTextWatcher);
        // The IME search key only closes the keyboard. Searches are started by the text watcher,
        // not by this action.
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    NSKeyboardUtil.closeKeyboard(mActivity);
                    return true;
                } else {
                    return false;
                }
            }
        });
        mClearTextView.setVisibility(View.GONE);

        // Draws the watermark behind the result list when the login policies turn it on.
        if (NSGlobalSet.getLoginInfo().getPolicies() != null && NSGlobalSet.getLoginInfo().getPolicies().isContactWatermarkEnabled()) {
            NSGlobal.getInstance().setWaterMarkDrawable(mContactMatchedView);
        }

        //下拉刷新
        NSProgressLayout headerView = new NSProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.ns_pull_to_refresh_color));
        NSLoadingView footerView = new NSLoadingView(mActivity);
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setBottomView(footerView);
        // Pull-to-refresh runs the page-1 search for the current mode again. Load-more pages
        // members only.
        mRefreshLayout.setOnRefreshListener(new NSRefreshListenerAdapter() {
            @Override
            public void onRefresh(NSTwinklingRefreshLayout refreshLayout) {
                if (mOption == NSSearchContactAdapter.OPTION.SINGLE_DEPARTMENT ||
                        mOption == NSSearchContactAdapter.OPTION.MULTIPLE_DEPARTMENT) {
                    searchDepartment();
                } else {
                    searchMember(false);
                }
            }

            @Override
            public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
                if (mOption == NSSearchContactAdapter.OPTION.SINGLE_DEPARTMENT
                        || mOption == NSSearchContactAdapter.OPTION.MULTIPLE_DEPARTMENT) {
                    mRefreshLayout.finishLoadmore();
                } else {
                    searchMember(true);
                }
            }
        });
    }

    /**
     * Hides both title buttons and opens the keyboard on the search field as soon as the view is
     * built.
     */
    @Override
    protected void findBaseView(View contentView) {
        super.findBaseView(contentView);
        hideLeftBtnLayout();
        hideRightBtnLayout();
        mSearchView.requestFocus();
        showSoftInput(mSearchView);
    }

    /**
     * EventBus events, including deletions from the selected-contacts page, reach this fragment
     * only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * When the fragment is shown again, focus and the keyboard return to the search field.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mSearchView.requestFocus();
            showSoftInput(mSearchView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the keyboard and sets the activity window back to adjust-resize, since the window is
     * shared with whatever comes next.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideSoftInput();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Request cases (SEARCHMEMBER, SEARCH_DEPARTMENT, GETMEMBERINFOS, SEARCHUSER) send an HTTP
     * request with a new response object. The numeric cases receive those responses, told apart by
     * instanceof.
     */
    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case SEARCHMEMBER:
                if (msg.obj instanceof NSSearchMemberReqInfo) {
                    NSSearchMemberReqInfo reqInfo = (NSSearchMemberReqInfo) msg.obj;
                    NSSearchMemberReqEvent reqEvent = new NSSearchMemberReqEvent(reqInfo);
                    // The new response object is stored before sending, so its identity marks the
                    // latest member request.
                    mMemberSearch = new NSSearchMemberRsp();
                    sendHttpMsg(reqEvent, mMemberSearch);
                }
                break;
            case SEARCH_DEPARTMENT:
                if (msg.obj instanceof NSSearchDepartmentReqInfo) {
                    NSSearchDepartmentReqInfo departmentReqInfo = (NSSearchDepartmentReqInfo) msg.obj;
                    // The condition is set again from mTextSearched here, so the request carries
                    // the text current when the message is handled.
                    departmentReqInfo.condition = mTextSearched;
                    mDepartmentSearch = new NSSearchDepartmentRsp();
                    sendHttpMsg(new NSSearchDepartmentReq(departmentReqInfo), mDepartmentSearch);
                }
                break;
            case 1205:
                if (msg.obj instanceof NSSearchMemberRsp) {
                    final NSSearchMemberRsp rsp = (NSSearchMemberRsp) msg.obj;
                    // A response from an older request is dropped. The load-more spinner is still
                    // stopped so a superseded page does not leave it running.
                    if (rsp != mMemberSearch) {
                        mRefreshLayout.finishLoadmore();
                        break;
                    }
                    if (rsp.isOK()) {
                        List<NSMemberInfo> memberInfos = rsp.getSearchMemberRspInfo().getMembers();
                        // On page 1 in single-choice mode, a built-in file-transfer entry is put
                        // at the top when the search text is a substring of either literal or of
                        // its localized name. A null result list is created so the entry can still
                        // appear.
                        if (mCurrentIndex == 1) {
                            //添加文件传输助手
                            if (mOption == NSSearchContactAdapter.OPTION.SINGLE_CHOICE&& !TextUtils.isEmpty(mTextSearched)
                                    && ("wjcszs".contains(mTextSearched) || "wenjianchuanshuzhushou".contains(mTextSearched)
                                    ||getString(R.string.ns_im_pc_fileupload_assistant_str).contains(mTextSearched))) {
                                NSMemberInfo fileTransfer = new NSMemberInfo();
                                fileTransfer.setImAccount(9999);
                                fileTransfer.setJianPin("wjcszs");
                                fileTransfer.setQuanPin("wenjianchuanshuzhushou");
                                fileTransfer.setUsername(getString(R.string.ns_im_pc_fileupload_assistant_str));
                                if (memberInfos == null) {
                                    memberInfos = new ArrayList<>();
                                }
                                memberInfos.add(0, fileTransfer);
                            }
                            if (memberInfos != null && memberInfos.size() > 0) {
                                mNoSearchResultView.setVisibility(View.GONE);
                                mContactMatchedView.setVisibility(View.VISIBLE);

                                // Removes excluded people. A result matches an excluded entry when
                                // the IM accounts are equal, or when both login ids are non-empty
                                // and equal. Two empty login ids never match. Matches are gathered
                                // first and removed after both loops, so the list is not changed
                                // while it is being iterated.
                                if (mMembersIgnored != null && mMembersIgnored.size() > 0){
                                    List<NSMemberInfo>membersIgnored = new ArrayList<>();
                                    for (NSGetMemberRspInfo ignored : mMembersIgnored){
                                        for (NSMemberInfo member : memberInfos){
                                            String loginId2 = ignored.getLoginId();
                                            String loginId1 = member.getLoginId();
                                            if (ignored.getImAccount() == member.getImAccount()
                                                    || (TextUtils.equals(loginId2, loginId1) && !TextUtils.isEmpty(loginId2) && !TextUtils.isEmpty(loginId1))){
                                                membersIgnored.add(member);
                                            }
                                        }
                                    }
                                    if (membersIgnored.size() > 0){
                                        memberInfos.removeAll(membersIgnored);
                                    }
                                }

                                mContactAdapter.setData(memberInfos, mTextSearched, mMembersSearched, mMemberListFromIm);
                            } else {
                                mNoSearchResultView.setVisibility(View.VISIBLE);
                                mContactMatchedView.setVisibility(View.GONE);
                            }
                            mRefreshLayout.finishRefreshing();
                        } else {
                            // Later pages are appended. An empty page adds nothing but still stops
                            // the spinner.
                            if (memberInfos != null && memberInfos.size() > 0) {
                                mContactAdapter.addData(memberInfos);
                            }
                            mRefreshLayout.finishLoadmore();
                        }
                        // Raised only after a good response, so a failed load-more asks for the
                        // same page again.
                        mCurrentIndex++;
                    } else {
                        // On failure the server message is shown, the no-result view replaces the
                        // list, and the spinner for the current page type is stopped.
                        final String msgStr = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(msgStr) ? "" : msgStr);
                        mNoSearchResultView.setVisibility(View.VISIBLE);
                        mContactMatchedView.setVisibility(View.GONE);
                        if (mCurrentIndex == 1) {
                            mRefreshLayout.finishRefreshing();
                        } else {
                            mRefreshLayout.finishLoadmore();
                        }
                    }
                }
                break;
            case 1210:
                if (msg.obj instanceof NSSearchDepartmentRsp) {
                    NSSearchDepartmentRsp rsp = (NSSearchDepartmentRsp) msg.obj;
                    // Stale department responses are dropped without touching the refresh spinner.
                    if (rsp != mDepartmentSearch) {
                        break;
                    }
                    if (rsp.isOK()) {
                        List<NSDepartmentInfo> departmentInfos = rsp.info.departments;
                        if (departmentInfos != null && departmentInfos.size() > 0) {
                            mNoSearchResultView.setVisibility(View.GONE);
                            mContactMatchedView.setVisibility(View.VISIBLE);
                            mContactAdapter.setDepartments(departmentInfos, mTextSearched, mDepartmentsSearched);
                        } else {
                            mNoSearchResultView.setVisibility(View.VISIBLE);
                            mContactMatchedView.setVisibility(View.GONE);
                        }
                        mRefreshLayout.finishRefreshing();
                    } else {
                        final String msgStr = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(msgStr) ? "" : msgStr);
                        mRefreshLayout.finishRefreshing();
                    }
                }
                break;
            case GETMEMBERINFOS:
                // Fetches full details for the picked members by IM account and login id.
                // completeSelection sends this even when only departments were picked and both
                // lists are empty.
                if (msg.obj instanceof NSGetMembersReqInfo) {
                    NSGetMembersReqInfo getMemberReqInfo = (NSGetMembersReqInfo) msg.obj;
                    sendHttpMsg(new NSGetMembersReq(getMemberReqInfo), new NSGetMembersRsp());
                }
                break;
            case 1203:
                // Collects the uuids of the fetched members. Without picked departments it posts
                // them as the selection at once. Otherwise it chains a SEARCHUSER request for the
                // departments' users, with the uuids.
                if (msg.obj instanceof NSGetMembersRsp) {
                    NSGetMembersRsp rsp = (NSGetMembersRsp) msg.obj;
                    if (rsp.isOK()) {
                        List<NSMemberInfo> users = NSConverterUtil.getMembersToMemberInfo(rsp.getNSGetMembersRspInfo().getUserInfoList());
                        List<String> uuidList = new ArrayList<>();
                        List<NSMemberInfo> membersOfDepartment;
                        if (mMembersSearched != null) {
                            for (NSMemberInfo memberInfo : users) {
                                uuidList.add(memberInfo.getUuid());
                            }
                            membersOfDepartment = users;
                        } else {
                            membersOfDepartment = new ArrayList<>();
                        }
                        List<NSDepartmentInfo> departmentsSearched = new ArrayList<>();
                        if (mDepartmentsSearched != null && mDepartmentsSearched.size() > 0) {
                            departmentsSearched.addAll(mDepartmentsSearched);
                        }
                        if (departmentsSearched.size() == 0) {
                            NSContactSelectedEvent event = new NSContactSelectedEvent(membersOfDepartment, departmentsSearched);
                            event.setContactSelectOption(selectOption);
                            event.setMemberInfoListFromIm(mMemberListFromIm);
                            EventBus.getDefault().post(event);
                            closeFragments();
                        } else {
                            Message getUserMessage = new Message();
                            NSSearchUserReqInfo reqInfo = new NSSearchUserReqInfo(departmentsSearched, uuidList);
                            getUserMessage.obj = reqInfo;
                            getUserMessage.what = SEARCHUSER;
                            sendHandlerMessage(getUserMessage);
                        }
                    } else {
                        final String msgStr = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(msgStr) ? "" : msgStr);
                    }
                }
                break;
            case SEARCHUSER:
                if (msg.obj instanceof NSSearchUserReqInfo) {
                    NSSearchUserReqInfo reqInfo = (NSSearchUserReqInfo) msg.obj;
                    NSSearchUserReqEvent reqEvent = new NSSearchUserReqEvent(reqInfo);
                    sendHttpMsg(reqEvent, new NSSearchUserRsp());
                }
                break;
            case 1207:
                // Appends the picked members to the department users, creating the list if the
                // response has none, with no removal of duplicates in this code. The result is
                // posted with the picked departments, and the page closes.
                if (msg.obj instanceof NSSearchUserRsp) {
                    NSSearchUserRsp rsp = (NSSearchUserRsp) msg.obj;
                    if (rsp.isOK()) {
                        List<NSMemberInfo> users = rsp.getSearchUserRspInfo().getMembers();
                        List<NSMemberInfo> membersSearched;
                        if (mMembersSearched != null) {
                            membersSearched = new ArrayList<>(mMembersSearched);
                        } else {
                            membersSearched = new ArrayList<>();
                        }
                        if (users == null) {
                            users = membersSearched;
                        } else {
                            users.addAll(membersSearched);
                        }
                        List<NSDepartmentInfo> departmentsSearched = new ArrayList<>();
                        if (mDepartmentsSearched != null && mDepartmentsSearched.size() > 0) {
                            departmentsSearched.addAll(mDepartmentsSearched);
                        }
                        NSContactSelectedEvent event = new NSContactSelectedEvent(users, departmentsSearched);
                        event.setMemberInfoListFromIm(mMemberListFromIm);
                        event.setContactSelectOption(selectOption);
                        EventBus.getDefault().post(event);
                        closeFragments();
                    } else {
                        final String msgStr = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(msgStr) ? "" : msgStr);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * In multi-choice, the title back button first reports the current picks so the caller can
     * sync them.
     */
    @Override
    protected void onLeftButtonClick() {
        if (mOption == NSSearchContactAdapter.OPTION.MULTIPLE_CHOICE) {
            sendSearchChangeEvent();
        }
        super.onLeftButtonClick();
    }

    /**
     * The system back key reports picks in the same way as the title back button, for multi-choice
     * only.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mOption == NSSearchContactAdapter.OPTION.MULTIPLE_CHOICE) {
            sendSearchChangeEvent();
        }
        return super.onBackPressedSupport();
    }

    /**
     * The hide button also reports picks in department modes, unlike the two back paths.
     */
    @OnClick(R2.id.ns_contact_search_hide)
    public void closeCurrentPage() {
        if (mOption == NSSearchContactAdapter.OPTION.MULTIPLE_CHOICE ||
                mOption == NSSearchContactAdapter.OPTION.SINGLE_DEPARTMENT ||
                mOption == NSSearchContactAdapter.OPTION.MULTIPLE_DEPARTMENT) {
            sendSearchChangeEvent();
        }
        closeFragment();
    }

    /**
     * Posts the live sets themselves, not copies, so the receiver sees later changes too.
     */
    private void sendSearchChangeEvent() {
        NSContactSearchMessageEvent event = new NSContactSearchMessageEvent(mMembersSearched, mDepartmentsSearched);
        EventBus.getDefault().post(event);
    }

    @OnClick(R2.id.ns_contact_search_clear_text)
    public void clearText() {
        mSearchView.setText("");
    }

    /**
     * Does nothing when nothing is picked. Otherwise it opens the delete page with the same set
     * objects, and its changes come back through NSContactDeleteMessageEvent.
     */
    @OnClick(R2.id.ns_search_contact_choices_text)
    public void toContactSelectedPage() {
        if ((mMembersSearched == null || mMembersSearched.size() == 0)
                && (mDepartmentsSearched == null || mDepartmentsSearched.size() == 0)) {
            return;
        }
        NSContactDeleteFragment.ContactDeleteBundleInfo bundleInfo = new NSContactDeleteFragment.ContactDeleteBundleInfo();
        bundleInfo.setDepartmentInfoSet(mDepartmentsSearched);
        bundleInfo.setMemberInfoSet(mMembersSearched);
        NSRouter.navigateToFragment("/contact/appnest/contact/contact_delete/fragment", bundleInfo);
    }

    /**
     * Department modes send the picked departments with a null member list, which always takes the
     * NSContactSelectedEvent path. Member modes with nothing picked post an empty selection only
     * for meeting actions or web view callers, and otherwise stay open. Any pick starts the
     * GETMEMBERINFOS chain.
     */
    @OnClick(R2.id.ns_search_contact_selection_completed)
    public void completeSelection() {
        if (mOption == NSSearchContactAdapter.OPTION.SINGLE_DEPARTMENT ||
                mOption == NSSearchContactAdapter.OPTION.MULTIPLE_DEPARTMENT) {
            if (mDepartmentsSearched != null && mDepartmentsSearched.size() > 0) {
                sendEventMessage(null, new ArrayList<>(mDepartmentsSearched));
            }else{
                if (fromWebView) {
                    sendEventMessage(null,null);
                }
            }
        } else {
            if ((mMembersSearched == null || mMembersSearched.size() == 0)
                    && (mDepartmentsSearched == null || mDepartmentsSearched.size() == 0)){
                if (selectOption != null && (selectOption.getAction() == NSContactSelectOption.ACTION.CREATE_MEETING || selectOption.getAction() == NSContactSelectOption.ACTION.INVITE_INTO_MEETING)) {
                    sendEventMessage(null,null);
                }else if (fromWebView) {
                    sendEventMessage(null,null);
                  }
                return;
            }

            List<String> loginIdList = new ArrayList<>();
            List<Long> imAccountList = new ArrayList<>();

            if (mMembersSearched != null && mMembersSearched.size() > 0) {
                for (NSMemberInfo member : mMembersSearched) {
                    loginIdList.add(member.getLoginId());
                    imAccountList.add(member.getImAccount());
                }
            }
            Message msg = new Message();
            NSGetMembersReqInfo reqInfo = new NSGetMembersReqInfo();
            reqInfo.setImAccounts(imAccountList);
            reqInfo.setLoginIds(loginIdList);
            msg.obj = reqInfo;
            msg.what = GETMEMBERINFOS;
            sendHandlerMessage(msg);
        }
    }

    /**
     * Replaces both sets with the delete page's versions, using empty sets for null, and redraws
     * the label and checked rows. It runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectionStatusDataSetChangedEvent(NSContactDeleteMessageEvent event) {
        if (event != null) {
            mDepartmentsSearched = event.getDepartmentInfoSet();
            if (mDepartmentsSearched == null) {
                mDepartmentsSearched = new HashSet<>();
            }
            mMembersSearched = event.getMemberInfoSet();
            if (mMembersSearched == null) {
                mMembersSearched = new HashSet<>();
            }
            refresh();
        }
    }

    /**
     * Brings the summary label and the adapter's member checks in line with the current sets.
     */
    private void refresh() {
        refreshContactChoicesView();
        mContactAdapter.setMembersSearched(mMembersSearched);
    }

    /**
     * 通讯录搜索页面对象
     */
    static class SearchFragmentBundleInfo extends NSBaseBundleInfo {

        //筛选类型
        private NSSearchContactAdapter.OPTION option;
        //部门资料
        private Set<NSDepartmentInfo> departmentSetSearched;
        //人员资料
        private Set<NSMemberInfo> memberSetSearched;
        //传入的IM人员
        private List<NSGetMemberRspInfo> memberInfoListFromIm;
        //忽略的人员
        private List<NSGetMemberRspInfo> membersIgnored;
        //请求页面Tag
        private String fromFragmentTag;
        //选择配置
        private NSContactSelectOption selectOption;
        /**
         * Becomes isAdminMode and is passed to the adapter through setAdminMode.
         */
        private boolean adminMode;
        /**
         * Passed to the adapter with errorMsg, together with the message shown when too many are
         * picked.
         */
        private int max;
        private String errorMsg;
        /**
         * Copied into the fragment's fromWebView, which decides whether empty completions still
         * post an event.
         */
        private boolean fromWebView;

        /**
         * Takes only five values. The admin flag, max, error message, web-view flag, excluded
         * members and select option stay at false, 0 or null until their setters are called, and a
         * null excluded list means no results are filtered.
         */
        public SearchFragmentBundleInfo(NSSearchContactAdapter.OPTION option,
                                        Set<NSDepartmentInfo> departmentSetSearched,
                                        Set<NSMemberInfo> memberSetSearched,
                                        List<NSGetMemberRspInfo> memberInfoListFromIm,
                                        String fromFragmentTag) {

            this.option = option;
            this.departmentSetSearched = departmentSetSearched;
            this.memberSetSearched = memberSetSearched;
            this.memberInfoListFromIm = memberInfoListFromIm;
            this.fromFragmentTag = fromFragmentTag;
        }

        public NSSearchContactAdapter.OPTION getOption() {
            return option;
        }

        public void setOption(NSSearchContactAdapter.OPTION option) {
            this.option = option;
        }

        public Set<NSDepartmentInfo> getDepartmentSetSearched() {
            return departmentSetSearched;
        }

        public void setDepartmentSetSearched(Set<NSDepartmentInfo> departmentSetSearched) {
            this.departmentSetSearched = departmentSetSearched;
        }

        public Set<NSMemberInfo> getMemberSetSearched() {
            return memberSetSearched;
        }

        public void setMemberSetSearched(Set<NSMemberInfo> memberSetSearched) {
            this.memberSetSearched = memberSetSearched;
        }

        public List<NSGetMemberRspInfo> getMemberInfoListFromIm() {
            return memberInfoListFromIm;
        }

        public void setMemberInfoListFromIm(List<NSGetMemberRspInfo> memberInfoListFromIm) {
            this.memberInfoListFromIm = memberInfoListFromIm;
        }

        public List<NSGetMemberRspInfo> getMembersIgnored() {
            return membersIgnored;
        }

        public void setMembersIgnored(List<NSGetMemberRspInfo> membersIgnored) {
            this.membersIgnored = membersIgnored;
        }

        public String getFromFragmentTag() {
            return fromFragmentTag;
        }

        public void setFromFragmentTag(String fromFragmentTag) {
            this.fromFragmentTag = fromFragmentTag;
        }

        public NSContactSelectOption getContactSelectOption() {
            return selectOption;
        }

        public void setContactSelectOption(NSContactSelectOption selectOption) {
            this.selectOption = selectOption;
        }

        public boolean isAdminMode() {
            return adminMode;
        }

        public void setAdminMode(boolean adminMode) {
            this.adminMode = adminMode;
        }


        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public boolean isFromWebView() {
            return fromWebView;
        }

        public void setFromWebView(boolean fromWebView) {
            this.fromWebView = fromWebView;
        }
    }
}
