/*
 * Drives a contact picker that walks the organization one department per page, so the user can
 * pick members or departments in single or multiple mode. The result is either posted on the event
 * bus or used to send shared text, news, image or file content. Each page is a separate instance
 * of this class. The root page resets and seeds static selection sets, restriction lists and a
 * select-all cache, which every child page, the search page and the delete page then read or
 * replace. Network calls go through the base class handler: a request case sends a request and
 * response pair, and the numbered cases render, open a child page or finish the selection.
 */
package com.obvivex.appnest.contact.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.entity.NSSecretChatSelectOption;
import com.obvivex.appnest.base.entity.NSShareSelectOption;
import com.obvivex.appnest.base.event.NSContactSelectedEvent;
import com.obvivex.appnest.base.event.NSSendMessageEvent;
import com.obvivex.appnest.base.event.message.NSContactToImEvent;
import com.obvivex.appnest.base.event.message.NSStartMessageChatActivityEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.listener.NSOnAdminSessionFlagListener;
import com.obvivex.appnest.base.listener.NSOnGetContactListener;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.message.event.NSSendMessageCallBack;
import com.obvivex.appnest.base.message.listener.NSSendCallBackListener;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.mvp.interactor.NSLoginFragmentInteractor;
import com.obvivex.appnest.base.net.getcontact.bean.NSGetContactReqInfo;
import com.obvivex.appnest.base.net.getcontact.bean.NSGetContactRspInfo;
import com.obvivex.appnest.base.net.getcontact.req.NSGetContactReqEvent;
import com.obvivex.appnest.base.net.getcontact.rsp.NSGetContactRsp;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.getmembers.bean.NSGetMembersReqInfo;
import com.obvivex.appnest.base.net.getmembers.req.NSGetMembersReq;
import com.obvivex.appnest.base.net.getmembers.rsp.NSGetMembersRsp;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSConverterUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.R2;
import com.obvivex.appnest.contact.activity.NSContactSelectActivity;
import com.obvivex.appnest.contact.adapter.NSContactSelectAdapter;
import com.obvivex.appnest.contact.adapter.NSSearchContactAdapter;
import com.obvivex.appnest.contact.adapter.NSStarContactAdapter;
import com.obvivex.appnest.contact.common.NSStarContactBundleInfo;
import com.obvivex.appnest.contact.event.NSContactDeleteMessageEvent;
import com.obvivex.appnest.contact.event.NSContactSearchMessageEvent;
import com.obvivex.appnest.contact.event.NSContactSelectMessageEvent;
import com.obvivex.appnest.contact.model.NSGetDepartmentsReqInfo;
import com.obvivex.appnest.contact.model.NSGetDepartmentsRspInfo;
import com.obvivex.appnest.contact.model.NSSearchStarContactReqInfo;
import com.obvivex.appnest.contact.model.NSSearchUserReqInfo;
import com.obvivex.appnest.contact.req.NSGetDepartmentsReqEvent;
import com.obvivex.appnest.contact.req.NSSearchStarContactReqEvent;
import com.obvivex.appnest.contact.req.NSSearchUserReqEvent;
import com.obvivex.appnest.contact.rsp.NSGetDepartmentsRsp;
import com.obvivex.appnest.contact.rsp.NSSearchStarContactRsp;
import com.obvivex.appnest.contact.rsp.NSSearchUserRsp;
import com.obvivex.appnest.contact.util.NSContactUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择员工的页面的Fragment.
 */
@Route(path = "/contact/appnest/contact/contact_select/fragment")
public class NSContactSelectFragment extends NSBaseBackFragment {

    /**
     * Argument key under which newInstance stores the bundle info.
     */
    private static final String EXTRA_DATA = "bundle_data";
    /**
     * Holds every instance created and not yet destroyed: onCreate adds the page and onDestroy
     * removes it.
     */
    private static List<NSContactSelectFragment> sOpenedFragments = new ArrayList<NSContactSelectFragment>();

    /**
     * Wraps the bundle info as a serializable argument; onCreate later casts the base class bundle
     * info to NSContactSelectBundleInfo and onCreateView reads every setting from it.
     */
    public static NSContactSelectFragment newInstance(NSBaseBundleInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, info);
        NSContactSelectFragment contactSelectFragment = new NSContactSelectFragment();
        contactSelectFragment.setArguments(bundle);
        return contactSelectFragment;
    }

    /**
     * True only for the first page of a picking flow. Only that page resets shared state and loads
     * restrictions; child department pages get false from navigateToChildDepartmentPage.
     */
    private boolean mIsRootPage = true;
    /**
     * In single selection a member click acts at once; in multiple selection choices collect in
     * the shared sets until completeSelection.
     */
    private boolean mIsSingleSelected = true;
    /**
     * Organization name from the login info. Every page's initView rewrites it, and renderView
     * passes it to the adapter.
     */
    private static String sCompanyName;
    /**
     * Id and name of the user's first owner department whose type is 0, found in initView; the
     * my-department row does nothing while the id is empty.
     */
    private String mMyDepartmentId;
    private String mMyDepartmentName;

    /**
     * Bar showing the running count of choices; it is hidden only for single member selection.
     */
    @BindView(R2.id.view_contact_choices)
    View mContactChoicesLayout;
    @BindView(R2.id.tv_contact_choices)
    TextView mContactChoicesView;

    /**
     * Selection state shared by all pages of the flow and by the search, star-contact and delete
     * pages. reset clears it on the root page, and the delete and search events replace it
     * wholesale, so code must read the field each time rather than keep a reference.
     */
    private static Set<NSDepartmentInfo> sDepartmentSetSearched = new HashSet<>();
    private static Set<NSMemberInfo> sMemberSetSearched = new HashSet<>();
    /**
     * Departments whose selectable child departments are all chosen, keyed by department full id.
     * checkSelectAll fills and empties it, and reset clears it on the root page.
     */
    public static HashMap<String, NSDepartmentInfo> selectAllCach = new HashMap<>();
    /**
     * Filled by the department filter response when the filter type is 1; selectAll skips these
     * and checkSelectAll leaves them out.
     */
    public static List<NSDepartmentInfo> sOnlyReadDepartments; //表示只读的部门，不可操作
    /**
     * Filled by the department filter response for filter types other than 1 and 2; checkSelectAll
     * removes them before deciding whether a page is fully chosen.
     */
    public static List<NSDepartmentInfo> sIgnoredDepartments; //表示不显示的部门
    /**
     * Set from the root bundle. Their IM accounts are copied into sImAccountListFromIm so
     * selectAll skips them, and completeSelection adds their ids to the duplicate-removal request.
     */
    private static List<NSGetMemberRspInfo> sMembersOfOnlyRead; //表示限制的成员不可点击
    /**
     * In renderView these are matched against the shown list by IM account or equal non-empty
     * login id, and the matches are dropped before display.
     */
    private static List<NSGetMemberRspInfo> sMembersIgnored; //表示限制的成员不可显示
    /**
     * IM accounts of the read-only members, rebuilt each time a root page is created; selectAll
     * checks it to skip those members.
     */
    private static List<Long> sImAccountListFromIm = new ArrayList<>();
    /**
     * Recent contacts returned through the IM event; only their IM accounts are used, to fetch
     * full member details.
     */
    private List<NSGetMemberRspInfo> mLatestContactsFromIm;
    /**
     * When true and departments are chosen, completeSelection asks the server for the users of
     * those departments plus the chosen ids, instead of posting the raw sets.
     */
    private static boolean sRemoveDuplicate;

    private NSContactSelectAdapter mContactSelectAdapter;

    @BindView(R2.id.contact_select_recyclerview)
    RecyclerView mContactSelectRecyclerView;

    /**
     * Department currently shown: on the root page it comes from the first contact response, on
     * child pages from the bundle. selectAll, deselectAll and checkSelectAll read its lists.
     */
    private NSGetContactRspInfo mCurrentContactRspInfo;
    /**
     * Department id for the next contact request. The GETCONTACT case reads it when the handler
     * runs, so the id of the latest call is the one sent.
     */
    private NSGetContactReqInfo mGetContactReqInfo;
    /**
     * Full details of recent contacts; only the root page shows them as its member list.
     */
    private List<NSMemberInfo> latestMembers;
    private boolean mFromMyDepartment; // 是否是我的部门节点的点击
    private int mFilterType; // 1表示只能查看，2表示预选，其他表示不显示
    /**
     * Department ids sent in the filter request; mFilterType decides what the response does with
     * them.
     */
    private List<String> mFilteredDepartmentIds;
    /**
     * Set only on the root page and passed to the adapter in renderView.
     */
    private boolean mForwardToGroup;
    /**
     * Preselected members and departments from the root bundle. Members are resolved by id on the
     * server before they join the selection.
     */
    private Set<NSMemberInfo> mPreSelectedMemberSet;
    private Set<NSDepartmentInfo> mPreSelectedDepartmentSet;
    /**
     * Set true by the company row and false by the my-department row or a department drill-down.
     * It is static, so child pages pass the same flag to the adapter.
     */
    private static boolean sIsTopOrg;

    /**
     * Purpose of the selection. Share options send a message directly, meeting options may finish
     * with nothing chosen, and secret-chat options change what a single click does.
     */
    private NSContactSelectOption selectOption;

    private int sendMessageMode = 1; //分享发送后的回调方式，默认为原地回调，其他值跳转至聊天页
    private NSContactSelectBundleInfo contactSelectBundleInfo;
    /**
     * Selection limit and its error text, passed to the adapter and to the search and star-contact
     * pages; the default means no limit.
     */
    private int max = Integer.MAX_VALUE;
    private String errorMessage;
    /**
     * Collects member details from paged recent-contact lookups. A LinkedHashSet keeps response
     * order and drops repeats across pages; it is copied into latestMembers when the last page
     * arrives.
     */
    private Set<NSMemberInfo> set = new LinkedHashSet<>();
    /**
     * Static, reset to false in every onCreateView and then set from a secret-chat option.
     * checkResendMessage reads it to open an encrypted chat instead of asking for confirmation.
     */
    public static boolean isFromSecretChat; // 是否从加密聊天跳转过来的
    /**
     * Inverse of the bundle's non-admin flag; in this mode selectAll skips admin members.
     */
    private boolean isAdminMode;
    /**
     * Also switches the adapter type, the search page option and the count text, and enables
     * checkSelectAll.
     */
    private boolean isSelectDepartment;// 是否为选择部门
    /**
     * Page-level web-view flag from the bundle. It lets an empty selection still post an event in
     * completeSelection and sendEventMessage.
     */
    private boolean fromWebView;
    /**
     * Handles the adapter's fixed rows: search, company, my department, star contacts, navigation
     * path and the select-all toggle.
     */
    private NSContactSelectAdapter.OnViewClickListener mOnViewClickListener = new NSContactSelectAdapter.OnViewClickListener() {
        @Override
        public void onSearchViewClicked() {
            navigateToSearchFragment();
        }

        @Override
        public void onCompanyViewClicked(NSDepartmentInfo departmentInfo) {
            // Both flags are set before the request, so the child page built from the response
            // inherits them.
            sIsTopOrg = true;
            mFromMyDepartment = false;
            getContactFromNetwork(departmentInfo.getDepartmentId());
        }

        @Override
        public void onMyDepartmentViewClicked(NSDepartmentInfo departmentInfo) {
            sIsTopOrg = false;
            mFromMyDepartment = true;
            // If the user's own department is unknown, the click is ignored.
            if (!TextUtils.isEmpty(mMyDepartmentId)) {
                getContactFromNetwork(mMyDepartmentId);
            }
        }

        @Override
        public void onStarContactLayoutClicked() {
            // Star contacts are fetched first; the response case then opens the star-contact page
            // with the current selection.
            Message msg = new Message();
            msg.what = SEARCH_STAR_USER;
            msg.obj = new NSSearchStarContactReqInfo();
            sendHandlerMessage(msg);
        }

        @Override
        public void onNavigationViewClicked(int totalPageCount, int pageNumber) {
            NSContactSelectFragment.this.onNavigationViewClicked(totalPageCount, pageNumber);
        }

        @Override
        public void onSelectAllViewClicked(boolean isSelectAll) {
            if (isSelectAll) {
                selectAll();
            } else {
                deselectAll();
            }
        }
    };

    /**
     * In single member mode a click acts immediately; in every other mode it toggles membership in
     * the shared sets.
     */
    private NSContactSelectAdapter.OnItemClickListener mOnItemClickListener = new NSContactSelectAdapter.OnItemClickListener() {
        @Override
        public void onMemberClicked(final NSMemberInfo memberInfo, boolean isSelected, NSContactSelectAdapter.SELECT_TYPE selectType) {
            if (selectType == NSContactSelectAdapter.SELECT_TYPE.SINGLE_MEMBER) {
                // For an admin target the IM module is asked first. The message is forwarded only
                // when the listener's result is true; otherwise a toast explains the refusal.
                if (NSContactUtil.isAdmin(memberInfo)) {
                    NSContactToImEvent event = new NSContactToImEvent(new NSOnAdminSessionFlagListener() {
                        @Override
                        public void onResult(boolean isAdmin) {
                            if (isAdmin) {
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
                // Adds or removes the member in the shared set, then updates the count bar.
                if (sMemberSetSearched != null) {
                    if (isSelected) {
                        sMemberSetSearched.add(memberInfo);
                    } else {
                        sMemberSetSearched.remove(memberInfo);
                    }
                    refreshContactChoicesView();
                }
            }
        }

        @Override
        public void onDepartmentClicked(final NSDepartmentInfo departmentInfo, boolean isSelected, NSContactSelectAdapter.SELECT_TYPE selectType) {
            // In single member mode a department row works like a folder: the click loads that
            // department, and the contact response opens a child page for it.
            if (selectType == NSContactSelectAdapter.SELECT_TYPE.SINGLE_MEMBER) {
                sIsTopOrg = false;
                getContactFromNetwork(departmentInfo.getDepartmentId());
            } else {
                // In the other modes a department row is a choice, and toggling it can complete or
                // break the page's select-all state.
                if (isSelected) {
                    sDepartmentSetSearched.add(departmentInfo);
                } else {
                    sDepartmentSetSearched.remove(departmentInfo);
                }
                checkSelectAll();
                refreshContactChoicesView();
            }
        }
    };

    /**
     * Marks the shown department in selectAllCach when every selectable child department is
     * chosen. Example: children A, B and C with C read-only and selection {A, B} leave {A, B} to
     * check, so the page is cached as all chosen; deselecting A removes the entry and refreshes
     * the adapter. Runs only in department mode and only when a contact response exists.
     */
    private void checkSelectAll() {
        if (!isSelectDepartment) {
            return;
        }
        if (null != mCurrentContactRspInfo && null != mCurrentContactRspInfo.getDepartments()) {
            List<NSDepartmentInfo> departments = mCurrentContactRspInfo.getDepartments();
            if (null == departments) {
                return;
            }
            // Copied into a set so ignored and read-only departments can be removed without
            // changing the response list.
            Set<NSDepartmentInfo> departmentInfoSet = new HashSet<>(departments);
            if (null != sIgnoredDepartments) {
                departmentInfoSet.removeAll(sIgnoredDepartments);
            }
            if (null != sOnlyReadDepartments) {
                departmentInfoSet.removeAll(sOnlyReadDepartments);
            }
            boolean isSelectAll = false;
            // An empty remainder never counts as all chosen, so a page whose children are all
            // restricted is not cached.
            if (null != sDepartmentSetSearched && departmentInfoSet.size() > 0) {
                if (sDepartmentSetSearched.containsAll(departmentInfoSet)) {
                    isSelectAll = true;
                }
            }
            String departmentId = mCurrentContactRspInfo.getDepartmentFullId();
            if (isSelectAll) {
                NSDepartmentInfo info = new NSDepartmentInfo();
                info.setDepartmentId(departmentId);
                // The key is the department full id, and the stored info carries only that id.
                selectAllCach.put(departmentId, info);
                mContactSelectAdapter.refreshAdapter();
            } else {
                // The adapter is refreshed only when an entry is actually removed, which avoids a
                // redraw on every click.
                if (selectAllCach.containsKey(departmentId)) {
                    selectAllCach.remove(departmentId);
                    mContactSelectAdapter.refreshAdapter();
                }
            }
        }
    }

    /**
     * Wraps one clicked member in a list. With a selection option in single mode the list goes
     * through the confirmation or secret-chat path; otherwise it goes straight to
     * sendEventMessage.
     */
    private void forwardMessage(NSMemberInfo memberInfo) {
        List<NSMemberInfo> list = new ArrayList<>();
        list.add(memberInfo);
        if (mIsSingleSelected && selectOption != null) {
            checkResendMessage(list, null);
        } else {
            sendEventMessage(list, null);
        }
    }

    /**
     * Opens a one-to-one chat through the event bus. Members without a positive IM account are
     * skipped, since the chat event is built from that member.
     */
    private void goChat(NSMemberInfo chatMember) {
        if (chatMember == null || chatMember.getImAccount() <= 0) {
            return;
        }
        NSStartMessageChatActivityEvent imChatEvent = new NSStartMessageChatActivityEvent(NSStartMessageChatActivityEvent.FromType.MEMBERINFODETAIL);
        NSGetMemberRspInfo member = NSConverterUtil.memberInfoToGetMember(chatMember);
        imChatEvent.setMemberRspInfo(member);
        EventBus.getDefault().post(imChatEvent);
    }

    /**
     * Finishes a selection. A share option with at least one member sends the content to the first
     * member only through the module callback; its listener reports back, may open the chat, then
     * exits. Any other case posts an NSContactSelectedEvent that also carries the read-only
     * members, then closes the pages.
     */
    private void sendEventMessage(List<NSMemberInfo> memberInfoList, List<NSDepartmentInfo> departmentInfoList) {
        if (selectOption != null && selectOption instanceof NSShareSelectOption && memberInfoList != null && memberInfoList.size() > 0) {
            final NSShareSelectOption shareSelectOption = (NSShareSelectOption) selectOption;
            NSSendMessageInfo sendMessageInfo = new NSSendMessageInfo();
            final NSMemberInfo memberInfo = memberInfoList.get(0);
            sendMessageInfo.setReceiver(memberInfo.getImAccount());
            sendMessageInfo.setReceivername(memberInfo.getUsername());
            sendMessageInfo.setReceiverPositionLevel(memberInfo.getPositionLevel());
            sendMessageInfo.setAccountType(0);
            // Read from the share option, not from the page's bundle flag; the callbacks below use
            // this value.
            final boolean fromWebView = ((NSShareSelectOption) selectOption).isFromWebView();

            if (shareSelectOption.getAction() == NSContactSelectOption.ACTION.SHARE_TEXT) {
                sendMessageInfo.setText(shareSelectOption.getText());
                // A text share is handed to the message module with a code and a route. The
                // listener then either reports to the web caller or opens the chat.
                NSSendMessageCallBack textCallBack = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendTextMessageUI");
                textCallBack.setmContext(mActivity);
                textCallBack.setMessageInfo(sendMessageInfo);
                textCallBack.setSendCallBackListener(new NSSendCallBackListener() {
                    @Override
                    public void onResult(int resultCode, String resultMessage) {
                        if (fromWebView) {
                            // Mode 1 reports the result in place through NSSendMessageEvent; any
                            // other mode opens the chat with the receiver instead.
                            if (sendMessageMode != 1) {
                                goChat(memberInfo);
                            } else {
                                sendCallbackEvent(resultCode, resultMessage);
                            }
                        }
                        // Exit runs on success and on failure, so the picker closes after every
                        // send attempt.
                        exit();
                    }
                });

                NSSDKApplication.getInstance().onModuleEventCallBack(textCallBack);
            } else if (shareSelectOption.getAction() == NSContactSelectOption.ACTION.SHARE_NEWS) {
                sendMessageInfo.setUrl(shareSelectOption.getUrl());
                sendMessageInfo.setTitle(shareSelectOption.getSubject());
                sendMessageInfo.setDesc(shareSelectOption.getDescription());
                // Local images are sent as a link image; all others are sent as an image URL.
                if (shareSelectOption.getImageType() == NSShareSelectOption.IMAGE_TYPE.LOCAL) {
                    sendMessageInfo.setLinkImage(shareSelectOption.getImageUrl());
                } else {
                    sendMessageInfo.setImageUrl(shareSelectOption.getImageUrl());
                }
                NSSendMessageCallBack newsCallBack = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendNewsMessageUI");
                newsCallBack.setmContext(mActivity);
                newsCallBack.setMessageInfo(sendMessageInfo);
                newsCallBack.setSendCallBackListener(new NSSendCallBackListener() {
                    @Override
                    public void onResult(int resultCode, String resultMessage) {
                        if (fromWebView) {
                            if (sendMessageMode != 1) {
                                goChat(memberInfo);
                            } else {
                                sendCallbackEvent(resultCode, resultMessage);
                            }
                        }
                        // When the picker was opened from another app, a success toast shows for
                        // result code 0.
                        if (NSLoginFragmentInteractor.sFromThirdPartyApp && resultCode == 0) {
                            Toast.makeText(mActivity, mActivity.getString(R.string.ns_contact_succeed_to_be_sent), Toast.LENGTH_SHORT).show();
                        }
                        exit();
                    }
                });
                NSSDKApplication.getInstance().onModuleEventCallBack(newsCallBack);
            } else if (shareSelectOption.getAction() == NSContactSelectOption.ACTION.SHARE_IMAGE
                    || shareSelectOption.getAction() == NSContactSelectOption.ACTION.SHARE_FILE) {
                // Image and file shares differ only in the route. Both send the path list and, for
                // web callers, always report the result without opening a chat.
                sendMessageInfo.setSharedFilePaths(shareSelectOption.getFilePaths());
                NSSendMessageCallBack fileCallBack;
                if (shareSelectOption.getAction() == NSContactSelectOption.ACTION.SHARE_IMAGE) {
                    fileCallBack = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendImageMessageUI");
                } else {
                    fileCallBack = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendFileMessageUI");
                }
                fileCallBack.setmContext(mActivity);
                fileCallBack.setMessageInfo(sendMessageInfo);
                fileCallBack.setSendCallBackListener(new NSSendCallBackListener() {
                    @Override
                    public void onResult(int resultCode, String resultMessage) {
                        if (fromWebView) {
                            sendCallbackEvent(resultCode, resultMessage);
                        }

                        if (NSLoginFragmentInteractor.sFromThirdPartyApp && resultCode == 0) {
                            Toast.makeText(mActivity, mActivity.getString(R.string.ns_contact_succeed_to_be_sent), Toast.LENGTH_SHORT).show();
                        }
                        exit();
                    }
                });
                NSSDKApplication.getInstance().onModuleEventCallBack(fileCallBack);
            }
            // Share options never reach the selected-event post below, even when the send fails.
            return;
        }
        // The at-least-one check is skipped for web-view callers and for meeting actions, which
        // are allowed to finish with no selection.
        if (!fromWebView && (selectOption == null || (selectOption.getAction() != NSContactSelectOption.ACTION.CREATE_MEETING && selectOption.getAction() != NSContactSelectOption.ACTION.INVITE_INTO_MEETING))) {
            // When neither members nor departments are given, a toast asks for at least one choice
            // and nothing is posted.
            if ((memberInfoList == null || memberInfoList.size() == 0) && (departmentInfoList == null || departmentInfoList.size() == 0)) {
                Toast.makeText(mActivity, getString(R.string.ns_contact_at_least_one_member), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The read-only members are attached on their own field, apart from memberInfoList.
        NSContactSelectedEvent selectedEvent = new NSContactSelectedEvent(memberInfoList, departmentInfoList);
        selectedEvent.setMemberInfoListFromIm(sMembersOfOnlyRead);
        selectedEvent.setContactSelectOption(selectOption);
        EventBus.getDefault().post(selectedEvent);
        // closeFragments either exits the activity or closes this flow's pages, depending on how
        // the picker was opened.
        closeFragments();
    }

    /**
     * Guards a single-member forward. For secret chat it opens an encrypted chat with the first
     * member and exits; otherwise it asks for confirmation, and only the positive button calls
     * sendEventMessage. A null or empty list does nothing.
     */
    private void checkResendMessage(final List<NSMemberInfo> memberInfoList, final List<NSDepartmentInfo> departmentInfoList) {
        if (memberInfoList != null && memberInfoList.size() > 0) {
            if (isFromSecretChat) {
                NSStartMessageChatActivityEvent imChatEvent = new NSStartMessageChatActivityEvent(NSStartMessageChatActivityEvent.FromType.MEMBERINFODETAIL);
                imChatEvent.setChatType(1);
                if (memberInfoList.size() > 0) {
                    NSMemberInfo memberInfo = memberInfoList.get(0);
                    NSGetMemberRspInfo member = NSConverterUtil.memberInfoToGetMember(memberInfo);
                    imChatEvent.setMemberRspInfo(member);
                }
                EventBus.getDefault().post(imChatEvent);
                exit();
            } else {
                new AlertDialog.Builder(mActivity)
                        .setTitle(null)
                        .setMessage(this.getResources().getString(R.string.ns_im_message_resendmessage_confim))
                        .setPositiveButton(this.getResources().getString(R.string.ns_sdk_str_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                sendEventMessage(memberInfoList, departmentInfoList);
                            }
                        })
                        .setNegativeButton(this.getResources().getString(R.string.ns_sdk_str_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * Reports a send result to web callers through the event bus.
     */
    private void sendCallbackEvent(int errorCode, String errorMessage) {
        NSSendMessageEvent event = new NSSendMessageEvent(errorCode, errorMessage);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts live pages; onNavigationViewClicked pops the back stack only when this count
        // equals the path length plus one.
        ++sDepartmentPageCount;
        sOpenedFragments.add(this);
        // This cast must happen before onCreateView, which reads every setting from the result.
        contactSelectBundleInfo = (NSContactSelectBundleInfo) mNSBaseBundleInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every page, including each child page, reads these from the bundle that
        // navigateToChildDepartmentPage builds.
        mIsRootPage = contactSelectBundleInfo.isRootPage();
        mIsSingleSelected = contactSelectBundleInfo.isSingleSelected();
        mCurrentContactRspInfo = contactSelectBundleInfo.getGetContactRspInfo();
        fromFragmentTag = contactSelectBundleInfo.getFromFragmentTag();
        mFromMyDepartment = contactSelectBundleInfo.isFromMyDepartment();
        selectOption = contactSelectBundleInfo.getContactSelectOption();
        // Reset first because the field is static and may still hold the value from an earlier
        // flow.
        isFromSecretChat = false;
        if (selectOption != null && selectOption instanceof NSSecretChatSelectOption) {
            isFromSecretChat = ((NSSecretChatSelectOption) selectOption).isFromSecretChat();
        }
        max = contactSelectBundleInfo.getMax();
        errorMessage = contactSelectBundleInfo.getErrorMessage();
        isAdminMode = !contactSelectBundleInfo.isNonAdminMode();
        isSelectDepartment = contactSelectBundleInfo.isSelectDepartment();
        fromWebView = contactSelectBundleInfo.isFromWebView();
        sendMessageMode = contactSelectBundleInfo.getSendMessageMode();
        View rootView = inflater.inflate(R.layout.ns_fragment_contact_select_with_latest_contacts, container, false);
        // Only the root bundle carries restrictions, preselection and duplicate removal; child
        // pages keep using the static values the root page set.
        if (mIsRootPage) {
            sMembersOfOnlyRead = contactSelectBundleInfo.getMembersOfOnlyRead();
            sMembersIgnored = contactSelectBundleInfo.getMembersIgnored();
            sRemoveDuplicate = contactSelectBundleInfo.isRemoveDuplicate();
            mForwardToGroup = contactSelectBundleInfo.isForwardToConversation();
            List<NSMemberInfo> preSelectedMemberList = contactSelectBundleInfo.getPreSelectedMembers();
            List<NSDepartmentInfo> preSelectedDepartmentList = ((NSContactSelectBundleInfo) mNSBaseBundleInfo).getPreSelectedDepartments();
            mFilterType = contactSelectBundleInfo.getFilterType();
            mFilteredDepartmentIds = contactSelectBundleInfo.getFilteredDepartmentIds();

            if (preSelectedMemberList != null) {
                mPreSelectedMemberSet = new HashSet<>(preSelectedMemberList);
            }
            if (preSelectedDepartmentList != null) {
                mPreSelectedDepartmentSet = new HashSet<>(preSelectedDepartmentList);
            }
            // Rebuilt from scratch so accounts from an earlier flow do not linger.
            sImAccountListFromIm.clear();
            if (sMembersOfOnlyRead != null) {
                for (NSGetMemberRspInfo memberRspInfo : sMembersOfOnlyRead) {
                    sImAccountListFromIm.add(memberRspInfo.getImAccount());
                }
            }
        }

        // initView must run first: it binds the views and creates the adapter, and it calls
        // renderView for child pages. findBaseView then sets the title, and initData starts the
        // root page's requests.
        initView(rootView);
        findBaseView(rootView);
        initButtonCallBack();
        initData();
        return attachToSwipeBack(rootView);
    }

    /**
     * Binds views, finds the user's company and department, picks one of four adapter modes and
     * wires the listeners. Child pages render at once from their bundled contact response; the
     * root page waits for network results.
     */
    private void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        sCompanyName = NSGlobalSet.getLoginInfo().getUserinfo().getOrgname();
        // Takes the first owner department of type 0 and stops; if none has that type, the
        // department id and name stay null.
        for (NSLoginRspInfo.Department department : NSGlobalSet.getLoginInfo().getUserinfo().getOnwerdepartments()) {
            if (department.getDepartmenttype() == 0) {
                mMyDepartmentName = department.getDepartmentname();
                mMyDepartmentId = department.getDepartmentid();
                break;
            }
        }
        if (!isSelectDepartment) {//选择员工的界面
            if (mIsSingleSelected) {
                mContactChoicesLayout.setVisibility(View.GONE);
                mContactSelectAdapter = new NSContactSelectAdapter(NSContactSelectAdapter.SELECT_TYPE.SINGLE_MEMBER);
            } else {
                mContactChoicesLayout.setVisibility(View.VISIBLE);
                mContactSelectAdapter = new NSContactSelectAdapter(NSContactSelectAdapter.SELECT_TYPE.MULTIPLE_MEMBER);
            }
        } else {//选择部门的界面
            if (mIsSingleSelected) {
                mContactChoicesLayout.setVisibility(View.VISIBLE);
                mContactSelectAdapter = new NSContactSelectAdapter(NSContactSelectAdapter.SELECT_TYPE.SINGLE_DEPARTMENT);
            } else {
                mContactChoicesLayout.setVisibility(View.VISIBLE);
                mContactSelectAdapter = new NSContactSelectAdapter(NSContactSelectAdapter.SELECT_TYPE.MULTIPLE_DEPARTMENT);
            }
        }
        // Child pages show the navigation path row and already hold their data, so they render
        // now.
        if (mIsRootPage) {
            mContactSelectAdapter.setHasNavigationView(false);
        } else {
            mContactSelectAdapter.setHasNavigationView(true);
            renderView();
        }
        mContactSelectAdapter.setAdminMode(isAdminMode);
        mContactSelectAdapter.setOnItemClickListener(mOnItemClickListener);
        mContactSelectAdapter.setOnViewClickListener(mOnViewClickListener);
        mContactSelectRecyclerView.setAdapter(mContactSelectAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        mContactSelectRecyclerView.setLayoutManager(layoutManager);
        // The watermark is applied only when the login policies exist and enable it.
        if (NSGlobalSet.getLoginInfo().getPolicies() != null && NSGlobalSet.getLoginInfo().getPolicies().isContactWatermarkEnabled()) {
            NSGlobal.getInstance().setWaterMarkDrawable(mContactSelectRecyclerView);
        }
    }

    @Override
    protected void findBaseView(View rootView) {
        super.findBaseView(rootView);
        showRightTxt(getString(R.string.ns_contact_cancel));
        if (mIsRootPage) {
            hideLeftBtnLayout();
            backImageLayout.setVisibility(View.INVISIBLE);
            setTitleText(getString(R.string.ns_contact_select_contact));
        } else {
            showLeftBtnLayout();
            if (mCurrentContactRspInfo != null) {
                setTitleText(getDepartmentName(mCurrentContactRspInfo.getDepartmentFullName()));
            }
        }
    }

    /**
     * Returns the text after the last @ with spaces trimmed, or null for empty input. Example:
     * "Head Office@Sales@ East " gives "East"; a name with no @ comes back whole and trimmed.
     */
    private String getDepartmentName(String departmentFullName) {
        if (TextUtils.isEmpty(departmentFullName)) {
            return null;
        }
        String[] matchOrgs = departmentFullName.split("@");
        List<String> orgNames = new ArrayList<>(Arrays.asList(matchOrgs));
        String result = "";
        int len = orgNames.size();
        if (len > 0) {
            result = orgNames.get(len - 1).trim();
        }
        return result;
    }

    /**
     * Number of instances created and not yet destroyed.
     */
    private static int sDepartmentPageCount;

    /**
     * Root page only. It clears shared state and seeds the preselected departments. It then looks
     * up preselected members by login id and IM account with showData false, so the results join
     * the selection. Finally it requests the department -1, the recent contacts and, when ids are
     * given, the filter departments.
     */
    protected void initData() {
        if (mIsRootPage) {
            // Must run before seeding, or the preselected entries would be wiped.
            reset();
            if (mPreSelectedDepartmentSet != null) {//传递的部门操作
                sDepartmentSetSearched.addAll(mPreSelectedDepartmentSet);
            }
            if (mPreSelectedMemberSet != null && mPreSelectedMemberSet.size() > 0) {//传递的成员操作
                List<String> loginIdList = new ArrayList<>();
                List<Long> accountIdList = new ArrayList<>();
                for (NSMemberInfo memberInfo : mPreSelectedMemberSet) {
                    if (!TextUtils.isEmpty(memberInfo.getLoginId())) {
                        loginIdList.add(memberInfo.getLoginId());
                    }
                    if (memberInfo.getImAccount() > 0) {
                        accountIdList.add(memberInfo.getImAccount());
                    }
                }
                requestGetMemberInfoList(loginIdList, accountIdList, false);
            }
            getContactFromNetwork("-1");
            getRecentContacts();
            if (null != mFilteredDepartmentIds && mFilteredDepartmentIds.size() > 0) {
                getFilterDepartments();
            }
        }
    }

    /**
     * Empties the shared selection sets, the select-all cache and the department restriction lists
     * in place. The member restriction lists are left alone because onCreateView overwrites them.
     */
    private void reset() {
        if (null != sMemberSetSearched) {
            sMemberSetSearched.clear();
        }
        if (null != sDepartmentSetSearched) {
            sDepartmentSetSearched.clear();
        }
        if (null != selectAllCach) {
            selectAllCach.clear();
        }
        if (null != sOnlyReadDepartments) {
            sOnlyReadDepartments.clear();
        }
        if (null != sIgnoredDepartments) {
            sIgnoredDepartments.clear();
        }
    }

    /**
     * The handler sends the request; the response either renders the root page or opens a child
     * page.
     */
    private void getContactFromNetwork(String deptId) {
        mGetContactReqInfo = new NSGetContactReqInfo(deptId);
        sendHandlerMessage(GETCONTACT);
    }

    /**
     * By mFilterType, the response makes these departments read-only, preselects them, or hides
     * them.
     */
    private void getFilterDepartments() {
        Message msgGetDepartments = new Message();
        NSGetDepartmentsReqInfo reqInfo = new NSGetDepartmentsReqInfo();
        reqInfo.setDepartmentIds(mFilteredDepartmentIds);
        msgGetDepartments.obj = reqInfo;
        msgGetDepartments.what = GET_DEPARTMENTS;
        sendHandlerMessage(msgGetDepartments);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so only started pages receive selection events.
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
     * Asks the IM module for recent contacts. Their IM accounts are resolved into member details
     * with showData true, or the page renders at once when the list is empty. A null list does
     * nothing.
     */
    private void getRecentContacts() {
        NSContactToImEvent event = new NSContactToImEvent(new NSOnGetContactListener() {
            @Override
            public void onResult(List<NSGetMemberRspInfo> memberRspInfoList) {
                if (memberRspInfoList != null) {
                    mLatestContactsFromIm = memberRspInfoList;
                    List<Long> imAccountList = new ArrayList<>();
                    for (NSGetMemberRspInfo memberRspInfo : mLatestContactsFromIm) {
                        imAccountList.add(memberRspInfo.getImAccount());
                    }
                    if (imAccountList.size() > 0) {
                        requestGetMemberInfoList(null, imAccountList, true);
                    } else {
                        renderView();
                    }
                }
            }
        });
        EventBus.getDefault().post(event);
    }

    /**
     * Splits ids into requests of at most 100 and flags only the last slice of each list as the
     * end. Example: 250 login ids give pageCount 3 with slices 0..100, 100..200 and 200..250, the
     * third flagged; 200 ids give exactly two slices. When login ids exist, IM accounts follow the
     * same way; with only IM accounts, the last branch handles them.
     */
    private void requestGetMemberInfoList(List<String> loginIdList, List<Long> accountIdList, boolean showData) {
        if (loginIdList != null && loginIdList.size() != 0) {
            int size = loginIdList.size();
            int sub = 100;//每次请求id的个数
            int pageCount = 1;//最多页数
            if (size % sub == 0) {
                pageCount = size / sub;
            } else {
                pageCount = (size / sub) + 1;
            }
            for (int i = 0; i < pageCount; i++) {
                if (i == pageCount - 1) {
                    requestMembers(loginIdList.subList(i * sub, loginIdList.size()), null, showData, true);
                } else {
                    requestMembers(loginIdList.subList(i * sub, (i + 1) * sub), null, showData, false);
                }
            }
            if (accountIdList == null || accountIdList.size() == 0) {
                return;
            }
            size = accountIdList.size();
            sub = 100;//每次请求id的个数
            pageCount = 1;//最多页数
            if (size % sub == 0) {
                pageCount = size / sub;
            } else {
                pageCount = (size / sub) + 1;
            }
            for (int i = 0; i < pageCount; i++) {
                if (i == pageCount - 1) {
                    requestMembers(null, accountIdList.subList(i * sub, accountIdList.size()), showData, true);
                } else {
                    requestMembers(null, accountIdList.subList(i * sub, (i + 1) * sub), showData, false);
                }
            }
        } else if (accountIdList != null && accountIdList.size() != 0) {
            int size = accountIdList.size();
            int sub = 100;//每次请求id的个数
            int pageCount = 1;//最多页数
            if (size % sub == 0) {
                pageCount = size / sub;
            } else {
                pageCount = (size / sub) + 1;
            }
            for (int i = 0; i < pageCount; i++) {
                if (i == pageCount - 1) {
                    requestMembers(null, accountIdList.subList(i * sub, accountIdList.size()), showData, true);
                } else {
                    requestMembers(null, accountIdList.subList(i * sub, (i + 1) * sub), showData, false);
                }
            }
        }
    }

    /**
     * Packs one slice and its flags into a message. The GETMEMBERINFOS case copies the flags onto
     * the response.
     */
    private void requestMembers(List<String> loginIdList, List<Long> accountIdList, boolean showData, boolean isEnd) {
        Message message = new Message();
        NSGetMembersReqInfo reqInfo = new NSGetMembersReqInfo();
        reqInfo.setLoginIds(loginIdList);
        reqInfo.setImAccounts(accountIdList);
        reqInfo.setShowData(showData);
        reqInfo.setEnd(isEnd);
        message.obj = reqInfo;
        message.what = GETMEMBERINFOS;
        sendHandlerMessage(message);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posted before unregistering, so pages still registered refresh their selection display.
        EventBus.getDefault().post(new NSContactSelectMessageEvent());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the increment in onCreate.
        --sDepartmentPageCount;
        sOpenedFragments.remove(this);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case GETCONTACT: //获取通讯录请求
                sendHttpMsg(new NSGetContactReqEvent(mGetContactReqInfo), new NSGetContactRsp());
                break;
            case 1201: //获取通讯录响应
                if (msg.obj instanceof NSGetContactRsp) {
                    NSGetContactRsp getContactRsp = (NSGetContactRsp) msg.obj;
                    if (getContactRsp.isOK()) {
                        // The first response on the root page fills this page. Every later
                        // response, and any response on a child page, opens a new child page for
                        // that department.
                        if (mIsRootPage && mFirstRequestContact) {
                            mCurrentContactRspInfo = getContactRsp.getContactRspInfo();
                            mFirstRequestContact = false;
                            renderView();
                        } else {
                            navigateToChildDepartmentPage(getContactRsp.getContactRspInfo());
                        }
                    } else {
                        String rspMsg = getContactRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(rspMsg) ? "" : rspMsg);
                    }
                }
                break;
            case SEARCH_STAR_USER: //星标联系人请求
                if (msg.obj instanceof NSSearchStarContactReqInfo) {
                    NSSearchStarContactReqInfo reqInfo = (NSSearchStarContactReqInfo) msg.obj;
                    sendHttpMsg(new NSSearchStarContactReqEvent(reqInfo), new NSSearchStarContactRsp());
                }
                break;
            case 1208: //星标联系人响应
                if (msg.obj instanceof NSSearchStarContactRsp) {
                    NSSearchStarContactRsp searchStarContactRsp = (NSSearchStarContactRsp) msg.obj;
                    if (searchStarContactRsp.isOK()) {
                        NSStarContactBundleInfo bundleInfo = new NSStarContactBundleInfo();
                        bundleInfo.setMemberInfoList(searchStarContactRsp.getSearchStarContactRspInfo().getMembers());
                        // The star-contact page gets the shared sets themselves, plus the
                        // read-only members as default selections.
                        bundleInfo.setSelectedMemberInfoSet(sMemberSetSearched);
                        bundleInfo.setSelectedDepartmentSet(sDepartmentSetSearched);
                        bundleInfo.setContactSelectOption(selectOption);
                        bundleInfo.setFromFragmentTag(fromFragmentTag);
                        bundleInfo.setMax(max);
                        bundleInfo.setErrorMessage(errorMessage);
                        bundleInfo.setAdminMode(isAdminMode);
                        if (sMembersOfOnlyRead != null) {
                            bundleInfo.setDefaultSelectedMemberInfoSet(new HashSet<>(sMembersOfOnlyRead));
                        }
                        if (mIsSingleSelected) {
                            bundleInfo.setItemType(NSStarContactAdapter.ITEM_TYPE.SINGLE_SELECT);
                        } else {
                            bundleInfo.setItemType(NSStarContactAdapter.ITEM_TYPE.MULTIPLE_SELECT);
                        }
                        bundleInfo.setFromWebView(fromWebView);
                        NSRouter.navigateToFragment("/contact/appnest/contact/star_contact/fragment", bundleInfo);
                    } else {
                        String rspMessage = searchStarContactRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(rspMessage) ? "" : rspMessage);
                    }
                }
                break;
            case SEARCHUSER: //搜索用户请求
                if (msg.obj instanceof NSSearchUserReqInfo) {
                    NSSearchUserReqInfo reqInfo = (NSSearchUserReqInfo) msg.obj;
                    sendHttpMsg(new NSSearchUserReqEvent(reqInfo), new NSSearchUserRsp());
                }
                break;
            case 1207: //搜索用户响应
                if (msg.obj instanceof NSSearchUserRsp) {
                    NSSearchUserRsp searchUserRsp = (NSSearchUserRsp) msg.obj;
                    if (searchUserRsp.isOK()) {
                        List<NSMemberInfo> memberInfoList = searchUserRsp.getSearchUserRspInfo().getMembers();
                        // Merges the server's users of the chosen departments with the members
                        // chosen directly; a null server list is replaced by the chosen members
                        // alone.
                        List<NSMemberInfo> memberSelectedList = sMemberSetSearched != null ? new ArrayList<NSMemberInfo>(sMemberSetSearched) : new ArrayList<NSMemberInfo>();
                        if (memberInfoList == null) {
                            memberInfoList = memberSelectedList;
                        } else {
                            memberInfoList.addAll(memberSelectedList);
                        }
                        List<NSDepartmentInfo> departmentInfoList = new ArrayList<>();
                        if (sDepartmentSetSearched != null && sDepartmentSetSearched.size() > 0) {
                            departmentInfoList.addAll(sDepartmentSetSearched);
                        }
                        sendEventMessage(memberInfoList, departmentInfoList);
                    } else {
                        String rspMessage = searchUserRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(rspMessage) ? "" : rspMessage);
                    }
                }
                break;
            case GET_DEPARTMENTS: //获取部门请求
                if (msg.obj instanceof NSGetDepartmentsReqInfo) {
                    NSGetDepartmentsReqInfo reqInfo = (NSGetDepartmentsReqInfo) msg.obj;
                    sendHttpMsg(new NSGetDepartmentsReqEvent(reqInfo), new NSGetDepartmentsRsp());
                }
                break;
            case 1211: //获取部门响应
                if (msg.obj instanceof NSGetDepartmentsRsp) {
                    NSGetDepartmentsRsp getDepartmentsRsp = (NSGetDepartmentsRsp) msg.obj;
                    if (getDepartmentsRsp.isOK()) {
                        NSGetDepartmentsRspInfo departmentsRspInfo = getDepartmentsRsp.getDepartmentsRspInfo();
                        if (departmentsRspInfo != null) {
                            List<NSDepartmentInfo> departmentList = departmentsRspInfo.getDepartments();
                            // Type 1 makes the departments read-only, type 2 preselects them and
                            // adds them to the selection, and any other value hides them.
                            if (mFilterType == 1) {
                                sOnlyReadDepartments = departmentList;
                            } else if (mFilterType == 2) {
                                if (mPreSelectedDepartmentSet == null) {
                                    mPreSelectedDepartmentSet = new HashSet<>();
                                }
                                mPreSelectedDepartmentSet.addAll(departmentList);
                                sDepartmentSetSearched.addAll(mPreSelectedDepartmentSet);
                            } else {//默认情况
                                sIgnoredDepartments = departmentList;
                            }
                        }
                    } else {
                        String rspMessage = getDepartmentsRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(rspMessage) ? "" : rspMessage);
                    }
                }
                break;
            case GETMEMBERINFOS: //获取成员请求
                if (msg.obj instanceof NSGetMembersReqInfo) {
                    NSGetMembersReqInfo reqInfo = (NSGetMembersReqInfo) msg.obj;
                    NSGetMembersReq req = new NSGetMembersReq(reqInfo);
                    NSGetMembersRsp rsp = new NSGetMembersRsp();
                    // The flags travel on the response so case 1203 knows whether the result is
                    // display data and whether it is the last slice.
                    rsp.setShowData(reqInfo.isShowData());
                    rsp.setEnd(reqInfo.isEnd());
                    sendHttpMsg(req, rsp);
                }
                break;
            case 1203: //获取成员响应
                if (msg.obj instanceof NSGetMembersRsp) {
                    NSGetMembersRsp membersRsp = (NSGetMembersRsp) msg.obj;
                    if (membersRsp.isOK()) {
                        List<NSMemberInfo> memberInfoList = NSConverterUtil.getMembersToMemberInfo(membersRsp.getNSGetMembersRspInfo().getUserInfoList());
                        // showData true means recent-contact details: slices are merged, and the
                        // root list renders only after the slice flagged end. False means
                        // preselected members: each slice joins the selection and renders at once.
                        if (membersRsp.isShowData()) {
                            set.addAll(memberInfoList);
                            if (membersRsp.isEnd()) {
                                latestMembers = new ArrayList<>(set);
                                renderView();
                            }
                        } else {
                            if (memberInfoList != null) {
                                sMemberSetSearched.addAll(memberInfoList);
                                renderView();
                            }
                        }
                    } else {
                        String rspMessage = membersRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(rspMessage) ? "" : rspMessage);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets only the first contact response render the root page in place.
     */
    private boolean mFirstRequestContact = true;

    /**
     * Pushes the current department to the adapter; the root page lists recent contacts and child
     * pages list the department's members. Ignored members are removed from that list when their
     * IM account matches, or when both login ids are equal and non-empty. Does nothing until a
     * contact response exists.
     */
    private void renderView() {
        if (mCurrentContactRspInfo != null) {
            List<NSMemberInfo> latestMemberInfoList;
            if (mIsRootPage) {
                latestMemberInfoList = latestMembers;
            } else {
                latestMemberInfoList = mCurrentContactRspInfo.getMembers();
            }
            // The count bar is refreshed only in the modes where it is visible.
            if (isSelectDepartment||!mIsSingleSelected) {
                refreshContactChoicesView();
            }
            if (null != sMembersIgnored && sMembersIgnored.size() > 0 && null != latestMemberInfoList && latestMemberInfoList.size() > 0) {
                List<NSMemberInfo> ignoredSelected = new ArrayList<>();
                for (NSGetMemberRspInfo selectMember : sMembersIgnored) {
                    for (NSMemberInfo allMember : latestMemberInfoList) {
                        String selectLoginid = selectMember.getLoginId();
                        String allMemberLoginid = allMember.getLoginId();
                        if (selectMember.getImAccount() == allMember.getImAccount() || (TextUtils.equals(selectLoginid, allMemberLoginid) && !TextUtils.isEmpty(selectLoginid) && !TextUtils.isEmpty(allMemberLoginid))) {
                            ignoredSelected.add(allMember);
                        }
                    }
                }
                if (ignoredSelected.size() > 0) {
                    // Removes from the list object itself, so later renders of the same data start
                    // without those members.
                    latestMemberInfoList.removeAll(ignoredSelected);
                }
            }
            mContactSelectAdapter.setForwardToGroup(mForwardToGroup);
            mContactSelectAdapter.setMax(max, errorMessage);
            mContactSelectAdapter.setIgnoredDepartments(sIgnoredDepartments);
            mContactSelectAdapter.setOnlyReadDepartments(sOnlyReadDepartments);

            mContactSelectAdapter.setData(mCurrentContactRspInfo.getDepartments(),
                    latestMemberInfoList, sCompanyName, mMyDepartmentName, mCurrentContactRspInfo.getDepartmentFullName(), sIsTopOrg, sMemberSetSearched,
                    sDepartmentSetSearched, sMembersOfOnlyRead, mFromMyDepartment, mCurrentContactRspInfo.getDepartmentFullId());
        }
    }

    /**
     * Pops the back stack to the page clicked in the navigation path, using the last
     * totalPageCount entries. For 3 pages and page 0, entries 1 and then 2 are popped inclusive;
     * for page 1, only entry 2 is popped. Clicking the last page does nothing, and so does a live
     * page count other than totalPageCount plus one.
     */
    private void onNavigationViewClicked(int totalPageCount, int pageNumber) {
        FragmentManager fragmentManager = getFragmentManager();
        List<Integer> transactionIds = new ArrayList<>();
        if (fragmentManager != null && sDepartmentPageCount == totalPageCount + 1) {
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();
            for (int i = backStackEntryCount - totalPageCount; i < backStackEntryCount; i++) {
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                transactionIds.add(backStackEntry.getId());
            }
            if (totalPageCount - 1 - pageNumber > 0) {
                if (totalPageCount >= 2) {
                    for (int i = totalPageCount - 2; i > pageNumber; --i) {
                        fragmentManager.popBackStack(transactionIds.get(i), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
                fragmentManager.popBackStack(transactionIds.get(totalPageCount - 1), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /**
     * Opens the search page with an option that matches the mode. Department modes pass the chosen
     * departments, and multiple department mode also passes the limit. Single member mode passes
     * no sets; multiple member mode passes both sets and the read-only members.
     */
    private void navigateToSearchFragment() {
        NSSearchContactFragment.SearchFragmentBundleInfo searchFragmentBundleInfo;
        if (isSelectDepartment) { //选择部门的界面
            if (mIsSingleSelected) {
                searchFragmentBundleInfo = new NSSearchContactFragment.SearchFragmentBundleInfo(NSSearchContactAdapter.OPTION.SINGLE_DEPARTMENT, sDepartmentSetSearched, null, null, fromFragmentTag);
            } else {
                searchFragmentBundleInfo = new NSSearchContactFragment.SearchFragmentBundleInfo(NSSearchContactAdapter.OPTION.MULTIPLE_DEPARTMENT, sDepartmentSetSearched, null, null, fromFragmentTag);
                searchFragmentBundleInfo.setMax(max);
                searchFragmentBundleInfo.setErrorMsg(errorMessage);
            }
        } else  {
            if (mIsSingleSelected) {
                searchFragmentBundleInfo = new NSSearchContactFragment.SearchFragmentBundleInfo(NSSearchContactAdapter.OPTION.SINGLE_CHOICE, null, null, null, fromFragmentTag);
            } else {
                searchFragmentBundleInfo = new NSSearchContactFragment.SearchFragmentBundleInfo(NSSearchContactAdapter.OPTION.MULTIPLE_CHOICE, sDepartmentSetSearched, sMemberSetSearched, sMembersOfOnlyRead, fromFragmentTag);
            }
        }
        searchFragmentBundleInfo.setFromWebView(fromWebView);
        searchFragmentBundleInfo.setMembersIgnored(sMembersIgnored);
        searchFragmentBundleInfo.setContactSelectOption(selectOption);
        searchFragmentBundleInfo.setAdminMode(isAdminMode);

        NSRouter.navigateToFragment("/contact/appnest/contact/search/fragment", searchFragmentBundleInfo);
    }

    /**
     * Child pages get the display and behaviour settings but not the restrictions or preselection,
     * which stay in the static fields the root page set.
     */
    private void navigateToChildDepartmentPage(NSGetContactRspInfo getContactRspInfo) {
        NSContactSelectBundleInfo bundleInfo = new NSContactSelectBundleInfo(false, mIsSingleSelected);
        bundleInfo.setGetContactRspInfo(getContactRspInfo);
        bundleInfo.setFromFragmentTag(fromFragmentTag);
        bundleInfo.setFromMyDepartment(mFromMyDepartment);
        bundleInfo.setContactSelectOption(selectOption);
        bundleInfo.setMax(max);
        bundleInfo.setErrorMessage(errorMessage);
        bundleInfo.setNonAdminMode(!isAdminMode);
        bundleInfo.setSelectDepartment(isSelectDepartment);
        bundleInfo.setFromWebView(fromWebView);
        NSRouter.navigateToFragment("/contact/appnest/contact/contact_select/fragment", bundleInfo);
    }

    @Override
    public boolean onBackPressedSupport() {
        // A root page opened from another app closes the whole picker on back instead of popping.
        if (mIsRootPage && NSLoginFragmentInteractor.sFromThirdPartyApp) { //表示从第三方跳转过来
            exit();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Clears the outside-app flag first. It then finishes the task when no main activity exists,
     * finishes the dedicated picker activity, or otherwise closes this flow's fragments. Clearing
     * the flag first keeps closeFragments from calling exit again.
     */
    private void exit() {
        NSLoginFragmentInteractor.sFromThirdPartyApp = false;
        if (NSActivityManager.getScreenManager().getMainActivity() == null) {
            // finishAndRemoveTask needs API 21; older versions finish the affinity instead.
            if (Build.VERSION.SDK_INT >= 21) {
                mActivity.finishAndRemoveTask();
            } else {
                mActivity.finishAffinity();
            }
        } else if (mActivity instanceof NSContactSelectActivity) {
            mActivity.finish();
        } else {
            closeFragments();
        }
    }

    @OnClick(R2.id.btn_close)
    @Override
    public void closeFragments() {
        if (NSLoginFragmentInteractor.sFromThirdPartyApp || (mActivity instanceof NSContactSelectActivity)) {
            exit();
        } else {
            super.closeFragments();
        }
    }


    @OnClick(R2.id.tv_contact_choices)
    public void toContactSelectedPage() {
        if ((sMemberSetSearched == null || sMemberSetSearched.size() == 0)
                && (sDepartmentSetSearched == null || sDepartmentSetSearched.size() == 0)) {
            return;
        }
        NSContactDeleteFragment.ContactDeleteBundleInfo contactDeleteBundleInfo = new NSContactDeleteFragment.ContactDeleteBundleInfo();
        contactDeleteBundleInfo.setDepartmentInfoSet(sDepartmentSetSearched);
        contactDeleteBundleInfo.setMemberInfoSet(sMemberSetSearched);
        NSRouter.navigateToFragment("/contact/appnest/contact/contact_delete/fragment", contactDeleteBundleInfo);
    }

    @OnClick(R2.id.tv_complete_selection)
    public void completeSelection() {
        if ((sMemberSetSearched == null || sMemberSetSearched.size() == 0)
                && (sDepartmentSetSearched == null || sDepartmentSetSearched.size() == 0)) {
            if (selectOption != null && (selectOption.getAction() == NSContactSelectOption.ACTION.CREATE_MEETING || selectOption.getAction() == NSContactSelectOption.ACTION.INVITE_INTO_MEETING)) {
                sendEventMessage(null, null);
                return;
            } else {
                if (fromWebView) {
                    sendEventMessage(null, null);
                }
                return;
            }
        }

        List<String> uuidList = new ArrayList<>();
        List<String> loginIdList = new ArrayList<>();
        List<Long> accountIdList = new ArrayList<>();
        List<NSMemberInfo> memberList;
        if (sMemberSetSearched != null) {
            memberList = new ArrayList<>(sMemberSetSearched);
            // One id per member, in the order uuid, login id, IM account. Example: a member with
            // no uuid but login id "a1" goes only into loginIdList.
            for (NSMemberInfo memberInfo : memberList) {
                if (!TextUtils.isEmpty(memberInfo.getUuid())) {
                    uuidList.add(memberInfo.getUuid());
                } else {
                    if (!TextUtils.isEmpty(memberInfo.getLoginId())) {
                        loginIdList.add(memberInfo.getLoginId());
                    } else {
                        accountIdList.add(memberInfo.getImAccount());
                    }
                }
            }
        } else {
            memberList = new ArrayList<>();
        }
        if (sMembersOfOnlyRead != null) {
            for (NSGetMemberRspInfo memberRspInfo : sMembersOfOnlyRead) {
                if (!TextUtils.isEmpty(memberRspInfo.getUuid())) {
                    uuidList.add(memberRspInfo.getUuid());
                } else {
                    if (!TextUtils.isEmpty(memberRspInfo.getLoginId())) {
                        loginIdList.add(memberRspInfo.getLoginId());
                    } else {
                        accountIdList.add(memberRspInfo.getImAccount());
                    }
                }
            }
        }

        List<NSDepartmentInfo> departmentList = new ArrayList<>();
        if (sDepartmentSetSearched != null && sDepartmentSetSearched.size() > 0) {
            departmentList.addAll(sDepartmentSetSearched);
        }
        // The server expansion runs only when departments are chosen and duplicate removal is on;
        // its response case then merges and posts.
        if (departmentList.size() != 0 && sRemoveDuplicate) {
            Message msgSearchUser = new Message();
            NSSearchUserReqInfo reqInfo = new NSSearchUserReqInfo(departmentList, uuidList);
            reqInfo.setLoginIds(loginIdList);
            reqInfo.setImAccounts(accountIdList);
            msgSearchUser.obj = reqInfo;
            msgSearchUser.what = SEARCHUSER;
            sendHandlerMessage(msgSearchUser);
        } else {
            // memberList here holds no read-only members; sendEventMessage attaches those
            // separately.
            sendEventMessage(memberList, departmentList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectionStatusDataSetChangedEvent(NSContactSelectMessageEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectionStatusDataSetChangedEvent(NSContactDeleteMessageEvent event) {
        if (event != null) {
            sDepartmentSetSearched = event.getDepartmentInfoSet();
            if (sDepartmentSetSearched == null) {
                sDepartmentSetSearched = new HashSet<>();
            }
            sMemberSetSearched = event.getMemberInfoSet();
            if (sMemberSetSearched == null) {
                sMemberSetSearched = new HashSet<>();
            }
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectionStatusDataSetChangedEvent(NSContactSearchMessageEvent event) {
        if (event != null) {
            sMemberSetSearched = event.getMembersSearched();
            if (sMemberSetSearched == null) {
                sMemberSetSearched = new HashSet<>();
            }
            sDepartmentSetSearched = event.getDepartmentsSearched();
            if (sDepartmentSetSearched == null) {
                sDepartmentSetSearched = new HashSet<>();
            }
            refresh();
        }
    }

    /**
     * Adds every selectable shown member and department to the shared sets. Members are added only
     * in member mode, and are skipped when already chosen, read-only by IM account, or admins in
     * admin mode. Departments are skipped when already chosen or read-only. Example: three members
     * with one chosen and one admin in admin mode add one member. Refresh runs only when something
     * was added.
     */
    private void selectAll() {
        List<NSMemberInfo> latestMemberInfoList = mCurrentContactRspInfo.getMembers();
        List<NSDepartmentInfo> departments = mCurrentContactRspInfo.getDepartments();

        int departmentSelectedCount = 0;
        int memberSelectedCount = 0;

        if (!isSelectDepartment && latestMemberInfoList != null && latestMemberInfoList.size() > 0) {
            //选择员工，全选
            for (NSMemberInfo memberInfo : latestMemberInfoList) {
                // A null shared set skips every member instead of creating a new set.
                if (sMemberSetSearched == null || sMemberSetSearched.contains(memberInfo)) {
                    continue;
                }
                if (sImAccountListFromIm.contains(memberInfo.getImAccount())) {
                    continue;
                }
                if (isAdminMode && NSContactUtil.isAdmin(memberInfo)) {
                    continue;
                }
                ++memberSelectedCount;
                sMemberSetSearched.add(memberInfo);
            }
        }

        if (departments != null && departments.size() > 0) {
            for (NSDepartmentInfo departmentInfo : departments) {
                if (sDepartmentSetSearched.contains(departmentInfo)) {
                    continue;
                }
                if (null != sOnlyReadDepartments && sOnlyReadDepartments.contains(departmentInfo)) {//限制部门只读不可操作部门全选
                    continue;
                }
                ++departmentSelectedCount;
                sDepartmentSetSearched.add(departmentInfo);
            }
        }
        if (memberSelectedCount > 0 || departmentSelectedCount > 0) {
            refresh();
        }
    }

    /**
     * Removes each shown department from the shared sets, and in member mode each shown member
     * too; choices made on other pages stay. Refresh runs only when something was removed.
     */
    private void deselectAll() {
        List<NSMemberInfo> latestMemberInfoList = mCurrentContactRspInfo.getMembers();
        List<NSDepartmentInfo> departments = mCurrentContactRspInfo.getDepartments();
        int departmentSelectedCount = 0;
        int memberSelectedCount = 0;

        if (!isSelectDepartment && latestMemberInfoList != null && latestMemberInfoList.size() > 0) {
            for (NSMemberInfo memberInfo : latestMemberInfoList) {
                if (sMemberSetSearched.contains(memberInfo)) {
                    ++memberSelectedCount;
                    sMemberSetSearched.remove(memberInfo);
                }
            }
        }

        if (departments != null && departments.size() > 0) {
            for (NSDepartmentInfo departmentInfo : departments) {
                if (sDepartmentSetSearched.contains(departmentInfo)) {
                    ++departmentSelectedCount;
                    sDepartmentSetSearched.remove(departmentInfo);
                }
            }
        }

        if (memberSelectedCount > 0 || departmentSelectedCount > 0) {
            refresh();
        }
    }


    /**
     * Keeps the count bar, the adapter's selection and the select-all cache in step after any
     * change to the shared sets.
     */
    private void refresh() {
        refreshContactChoicesView();
        mContactSelectAdapter.setMembersSearched(sMemberSetSearched);
        mContactSelectAdapter.setDepartmentsSearched(sDepartmentSetSearched);
        checkSelectAll();
    }

    /**
     * Builds the count text. People are the chosen members plus each chosen department's member
     * size, so 2 members and one department of 5 give 7 people and 1 department. When both counts
     * are non-zero, department mode shows only the department count.
     */
    private void refreshContactChoicesView() {
        int personCount = 0;
        int departmentCount = 0;
        if (sMemberSetSearched != null && sMemberSetSearched.size() != 0) {
            personCount += sMemberSetSearched.size();
        }
        if (sDepartmentSetSearched != null && sDepartmentSetSearched.size() != 0) {
            departmentCount += sDepartmentSetSearched.size();
            for (NSDepartmentInfo info : sDepartmentSetSearched) {
                personCount += info.getMemberSize();
            }
        }
        String choicesViewText;
        // Each branch picks a singular or plural string resource by count.
        if (departmentCount == 0 && personCount == 0) {
            choicesViewText = getString(R.string.ns_contact_item_choices_without_people_and_departments);
        } else if (departmentCount == 0) {
            if (personCount == 1) {
                choicesViewText = getString(R.string.ns_contact_item_choices_with_only_one_member, personCount);
            } else {
                choicesViewText = getString(R.string.ns_contact_item_choices_with_only_members, personCount);
            }
        } else if (personCount == 0) {
            if (departmentCount == 1) {
                choicesViewText = getString(R.string.ns_contact_item_choices_with_only_one_department, departmentCount);
            } else {
                choicesViewText = getString(R.string.ns_contact_item_choices_with_only_departments, departmentCount);
            }
        } else {
            if (isSelectDepartment) {
                choicesViewText = departmentCount == 1 ? getString(R.string.ns_contact_item_choices_with_only_one_department, departmentCount) :
                        getString(R.string.ns_contact_item_choices_with_only_departments, departmentCount);
            } else {
                if (personCount == 1) {
                    if (departmentCount == 1) {
                        choicesViewText = getString(R.string.ns_contact_item_choices_with_both_one_member_and_one_department,
                                personCount, departmentCount);
                    } else {
                        choicesViewText = getString(R.string.ns_contact_item_choices_with_both_one_member_and_departments,
                                personCount, departmentCount);
                    }
                } else {
                    if (departmentCount == 1) {
                        choicesViewText = getString(R.string.ns_contact_item_choices_with_both_members_and_one_department, personCount, departmentCount);
                    } else {
                        choicesViewText = getString(R.string.ns_contact_item_choices_with_both_members_and_departments, personCount, departmentCount);
                    }
                }
            }
        }
        mContactChoicesView.setText(choicesViewText);
    }
}
