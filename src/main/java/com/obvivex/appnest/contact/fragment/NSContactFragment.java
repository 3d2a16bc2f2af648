/*
 * Shows the contact directory as a stack of pages. The root page loads the top-level list and the
 * recent IM contacts, and each department tap pushes another instance of this fragment for that
 * department. Each request is a handler message with a request code and a request object, which
 * initHandler turns into an HTTP call; the response comes back to initHandler and either fills the
 * adapter or opens another page. The static fields are shared by every instance on the stack:
 * sDepartmentPageCount is the current depth and sDepartmentIdArray maps each depth to the
 * department id used as that page's fragment tag.
 */
package com.obvivex.appnest.contact.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSContactMemberBundleInfo;
import com.obvivex.appnest.base.bean.NSOpenModuleInfo;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.event.message.NSContactToImEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.listener.NSOnGetContactListener;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getcontact.bean.NSGetContactReqInfo;
import com.obvivex.appnest.base.net.getcontact.bean.NSGetContactRspInfo;
import com.obvivex.appnest.base.net.getcontact.req.NSGetContactReqEvent;
import com.obvivex.appnest.base.net.getcontact.rsp.NSGetContactRsp;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetailShowType;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.getmembers.bean.NSGetMembersReqInfo;
import com.obvivex.appnest.base.net.getmembers.req.NSGetMembersReq;
import com.obvivex.appnest.base.net.getmembers.rsp.NSGetMembersRsp;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSConverterUtil;
import com.obvivex.appnest.base.util.NSNetworkUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.R2;
import com.obvivex.appnest.contact.adapter.NSContactDisplayAdapter;
import com.obvivex.appnest.contact.adapter.NSStarContactAdapter;
import com.obvivex.appnest.contact.common.NSStarContactBundleInfo;
import com.obvivex.appnest.contact.model.NSSearchStarContactReqInfo;
import com.obvivex.appnest.contact.req.NSSearchStarContactReqEvent;
import com.obvivex.appnest.contact.rsp.NSSearchStarContactRsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 该类为通讯录显示页面
 */
@Route(path = "/contact/appnest/contact/contact_display/fragment")
public class NSContactFragment extends NSBaseBackFragment {

    /**
     * Filled by NSContactFragment_ViewBinding when initView calls ButterKnife.bind.
     */
    @BindView(R2.id.rv_contact_display)
    RecyclerView mContactDisplayRecyclerView;      //通讯录显示RecyclerView

    /**
     * Maps page depth to the department full id used as that page's tag. onCreateView writes it,
     * onDestroy removes the top entry, and breadcrumb taps read it back to find the page to close.
     */
    private static SparseArray<String> sDepartmentIdArray = new SparseArray<String>();
    /**
     * Set to true by a company tap and to false by a my-department or sub-department tap, before
     * the request whose page it affects; renderView passes it to the adapter.
     */
    private static boolean sIsTopOrg;        //是否为顶级部门
    private static String sCompanyName;              //公司名称
    /**
     * Depth of the newest page: reset to 0 for a root page, incremented for each pushed child
     * page, decremented in onDestroy.
     */
    private static int sDepartmentPageCount;         //部门级别（第一级部门默认为0）

    /**
     * For child pages this comes from the bundle; on the root page it is the first successful
     * contact response.
     */
    private NSGetContactRspInfo mCurrentContactRspInfo;  //当前部门信息
    
    /**
     * Set by a my-department tap and copied into each child page's bundle, so the whole chain
     * below keeps the same mode.
     */
    private boolean mAsTopDepartment;                  //是否将我的部门作为顶级部门
    private boolean mIsRootPage;                      //是否为根页面 即通讯录主页面
    private String mPageTitle;                       //页面标题

    private String mMyDepartmentId;                //我的部门Id
    private String mMyDepartmentName;              //我的部门名称

    private NSContactDisplayAdapter mContactDisplayAdapter;    //通讯录显示Adapter
    private List<NSGetMemberRspInfo> mLatestContactsFromIm;    //从IM获取的最近联系人
    /**
     * Only the first successful response on the root page is rendered in place; every later one
     * opens a child page.
     */
    private boolean mFirstRequestContact = true;              //首次获取通讯录为true

    /**
     * Label shown as the top department; renderView falls back to mMyDepartmentName when it is
     * null.
     */
    private String mTopDepartment;                      //指定部门

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bundle is read before any view work, because initView, findBaseView and initData all
        // branch on mIsRootPage and mCurrentContactRspInfo.
        if (mNSBaseBundleInfo == null) {
            mIsRootPage = true;
            sDepartmentPageCount = 0;
        } else if (mNSBaseBundleInfo instanceof NSOpenModuleInfo) {
            mIsRootPage = true;
            sDepartmentPageCount = 0;
            NSOpenModuleInfo openModuleInfo = (NSOpenModuleInfo) mNSBaseBundleInfo;
            mPageTitle = openModuleInfo.titleText;
        } else if (mNSBaseBundleInfo instanceof ContactFragmentBundleInfo) {
            mIsRootPage = ((ContactFragmentBundleInfo) mNSBaseBundleInfo).isRootPage();
            mCurrentContactRspInfo = ((ContactFragmentBundleInfo) mNSBaseBundleInfo).getContactRspInfo();
            mAsTopDepartment = ((ContactFragmentBundleInfo) mNSBaseBundleInfo).isAsTopDepartment();
            // A root page that is not in my-department mode restarts the depth at 0; any other
            // page goes one deeper, e.g. the first child pushed from the root moves the count from
            // 0 to 1.
            if (mIsRootPage && !mAsTopDepartment) {
                sDepartmentPageCount = 0;
            } else {
                sDepartmentPageCount++;
            }
            if (mCurrentContactRspInfo != null) {
                // The department full id becomes this page's tag and is stored at the current
                // depth, so a breadcrumb tap can later find this page through getFragmentByTag.
                mTag = mCurrentContactRspInfo.getDepartmentFullId();
                if (!TextUtils.isEmpty(mTag)) {
                    sDepartmentIdArray.put(sDepartmentPageCount, mTag);
                }
            }

            mTopDepartment = ((ContactFragmentBundleInfo) mNSBaseBundleInfo).getTopDepartment();
        } else {
            // Any other bundle type is treated like a root page.
            mIsRootPage = true;
            sDepartmentPageCount = 0;
        }
        View rootView = inflater.inflate(R.layout.ns_fragment_contact, container, false);
        initView(rootView);

        findBaseView(rootView);
        initButtonCallBack();

        // initData runs last because its responses render into the adapter that initView creates.
        initData();

        // Child pages and module-opened root pages get swipe-back; a root page opened with no
        // bundle or some other bundle type returns the plain view.
        if (!mIsRootPage || (mNSBaseBundleInfo != null && (mNSBaseBundleInfo instanceof NSOpenModuleInfo))) {
            return attachToSwipeBack(rootView);
        } else {
            return rootView;
        }
    }

    private void initView(View rootView) {
        ButterKnife.bind(NSContactFragment.this, rootView);

        if (NSGlobalSet.getLoginInfo() != null) {
            sCompanyName = NSGlobalSet.getLoginInfo().getUserinfo().getOrgname();
        }
        // Takes the first owned department whose type is 0 as my department. If the list exists
        // but no entry has type 0, both fields stay null rather than "".
        if (NSGlobalSet.getLoginInfo() != null && NSGlobalSet.getLoginInfo().getUserinfo().getOnwerdepartments() != null) {
            for (NSLoginRspInfo.Department department : NSGlobalSet.getLoginInfo().getUserinfo().getOnwerdepartments()) {
                if (department.getDepartmenttype() == 0) {
                    mMyDepartmentName = department.getDepartmentname();
                    mMyDepartmentId = department.getDepartmentid();
                    break;
                }
            }
        } else {
            mMyDepartmentName = "";
            mMyDepartmentId = "";
        }
        mContactDisplayAdapter = new NSContactDisplayAdapter();
        mContactDisplayAdapter.setOnViewClickListener(mOnViewClickListener);
        mContactDisplayAdapter.setOnItemClickListener(mOnItemClickListener);
        // A child page already has its department from the bundle and sends no request, so it
        // renders at once and shows the breadcrumb bar; the root page waits for its network
        // response.
        if (mIsRootPage) {
            mContactDisplayAdapter.setHasNavigationView(false);
        } else {
            mContactDisplayAdapter.setHasNavigationView(true);
            renderView(null);
        }
        mContactDisplayRecyclerView.setAdapter(mContactDisplayAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        mContactDisplayRecyclerView.setLayoutManager(linearLayoutManager);
        //设置水印
        if (NSGlobalSet.getLoginInfo() != null && NSGlobalSet.getLoginInfo().getPolicies() != null) {
            if (NSGlobalSet.getLoginInfo().getPolicies().isContactWatermarkEnabled()) {
                NSGlobal.getInstance().setWaterMarkDrawable(mContactDisplayRecyclerView);
            }
        }
    }

    @Override
    protected void findBaseView(View rootView) {
        super.findBaseView(rootView);

        // A root page always hides the right button; it shows a back button and a title only when
        // opened as a module, using the module title or the default app name when that is empty.
        if (mIsRootPage) {
            hideRightBtnLayout();
            if (mNSBaseBundleInfo == null || !(mNSBaseBundleInfo instanceof NSOpenModuleInfo)) {
                hideLeftBtnLayout();
            } else {
                if (!TextUtils.isEmpty(mPageTitle)) {
                    setTitleText(mPageTitle);
                } else {
                    setTitleText(getString(R.string.ns_contact_app_name));
                }
            }
        } else {
            showLeftBtnLayout();
            if (mCurrentContactRspInfo != null) {
                // Child pages show only the last segment of the department's full name as the
                // title.
                setTitleText(getDepartmentName(mCurrentContactRspInfo.getDepartmentFullName()));
            }
        }
    }

    /**
     * The full name is an "@"-separated path and the last segment is returned trimmed, e.g.
     * "Head@Sales@East " gives "East". Null or empty input gives null; input made only of "@"
     * splits into an empty array, so "" is returned.
     */
    private String getDepartmentName(String departmentName) {
        if (TextUtils.isEmpty(departmentName)) {
            return null;
        }
        String[] contact = departmentName.split("@");
        ArrayList<String> dstArray = new ArrayList<String>(Arrays.asList(contact));
        int size = dstArray.size();
        return size > 0 ? dstArray.get(size - 1).trim() : "";
    }

    protected void initData() {
        // Only the root page loads data here, and only with a network connection; child pages
        // render from their bundle.
        if (mIsRootPage && NSNetworkUtil.isNetworkAvailable(mActivity)) {
            getContactFromNetwork("-1");
            getRecentContacts();
        }
    }

    //获取部门通讯录
    private void getContactFromNetwork(String departmentId) {
        Message message = new Message();
        message.what = GETCONTACT;
        message.obj = new NSGetContactReqInfo(departmentId);
        sendHandlerMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the visible hint again on resume, so any logic tied to setUserVisibleHint runs each
        // time a visible page resumes.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The root page reloads recent contacts each time it is shown again.
        if (!hidden && mIsRootPage) {
            getRecentContacts();
        }
    }

    //获取最近联系人
    private void getRecentContacts() {
        // Asks the IM side for recent contacts through an EventBus event; the result arrives
        // through the listener, which may run after this method returns.
        NSContactToImEvent contactToImEvent = new NSContactToImEvent(new NSOnGetContactListener() {
            @Override
            public void onResult(List<NSGetMemberRspInfo> contacts) {
                // Results are dropped when there is no network or the list is null, so the current
                // display stays as it is.
                if (!NSNetworkUtil.isNetworkAvailable(mActivity)) {
                    return;
                }
                if (contacts == null) {
                    return;
                }
                mLatestContactsFromIm = contacts;
                List<Long> imAccountIds = new ArrayList<Long>();
                for (NSGetMemberRspInfo contact : mLatestContactsFromIm) {
                    imAccountIds.add(Long.valueOf(contact.getImAccount()));
                }
                // With at least one IM account, the member details are requested and the reply
                // renders the recent list. With none, renderView(null) shows the current
                // department's members instead.
                if (imAccountIds.size() > 0) {
                    Message message = new Message();
                    NSGetMembersReqInfo membersReqInfo = new NSGetMembersReqInfo();
                    membersReqInfo.setImAccounts(imAccountIds);
                    message.obj = membersReqInfo;
                    message.what = GETMEMBERINFOS;
                    sendHandlerMessage(message);
                } else {
                    renderView(null);
                }
            }
        });
        EventBus.getDefault().post(contactToImEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pops the top depth entry. This relies on pages being destroyed in reverse order of
        // creation: with depths root 0, A 1, B 2, closing B removes key 2 and leaves the count at
        // 1.
        sDepartmentIdArray.remove(sDepartmentPageCount);
        sDepartmentPageCount--;
    }

    @Override
    public void initHandler(Message message) {
        switch (message.what) {
            //获取通讯录请求回调
            case 1201:
                if (message.obj instanceof NSGetContactRsp) {
                    NSGetContactRsp getContactRsp = (NSGetContactRsp) message.obj;
                    if (getContactRsp.isOK()) {
                        // The first success on the root page fills this page. Every later success,
                        // including a company, my-department or sub-department tap, opens a new
                        // child page with the returned department. If the first load fails, the
                        // next success on the root page is still rendered in place.
                        if (mIsRootPage && mFirstRequestContact) {
                            mCurrentContactRspInfo = getContactRsp.getContactRspInfo();
                            mFirstRequestContact = false;
                            renderView(null);
                        } else {
                            navigateToChildDepartmentPage(getContactRsp.getContactRspInfo());
                        }
                    } else {
                        // On failure the server message is shown as a toast, or an empty toast
                        // when there is none.
                        String message1 = getContactRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(message1) ? "" : message1);
                    }
                }
                break;
            //获取通讯录 请求
            case GETCONTACT:
                if (message.obj instanceof NSGetContactReqInfo) {
                    NSGetContactReqInfo getContactReqInfo = (NSGetContactReqInfo) message.obj;
                    sendHttpMsg(new NSGetContactReqEvent(getContactReqInfo), new NSGetContactRsp());
                }
                break;
            //获取最近联系人列表信息 请求
            case GETMEMBERINFOS:
                if (message.obj instanceof NSGetMembersReqInfo) {
                    NSGetMembersReqInfo getMembersReq = (NSGetMembersReqInfo) message.obj;
                    sendHttpMsg(new NSGetMembersReq(getMembersReq), new NSGetMembersRsp());
                }
                break;
            //获取最近联系人列表信息 回调
            case 1203:
                if (message.obj instanceof NSGetMembersRsp) {
                    NSGetMembersRsp getMembersRsp = (NSGetMembersRsp) message.obj;
                    if (getMembersRsp.isOK()) {
                        //render view
                        renderView(NSConverterUtil.getMembersToMemberInfo(getMembersRsp.getNSGetMembersRspInfo().getUserInfoList()));

                    } else {
                        String message1 = getMembersRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(message1) ? "" : message1);
                    }
                }
                break;
            //搜星标员工 请求
            case SEARCH_STAR_USER:
                if (message.obj instanceof NSSearchStarContactReqInfo) {
                    NSSearchStarContactReqInfo searchStarContactReqInfo = (NSSearchStarContactReqInfo) message.obj;
                    sendHttpMsg(new NSSearchStarContactReqEvent(searchStarContactReqInfo), new NSSearchStarContactRsp());
                }
                break;
            //搜星标员工 回调
            case 1208:
                if (message.obj instanceof NSSearchStarContactRsp) {
                    NSSearchStarContactRsp searchStarMemberRes = (NSSearchStarContactRsp) message.obj;
                    if (searchStarMemberRes.isOK()) {
                        //success
                        NSStarContactBundleInfo bundleInfo = new NSStarContactBundleInfo();
                        List<NSMemberInfo> infos = searchStarMemberRes.getSearchStarContactRspInfo().getMembers();
                        bundleInfo.setMemberInfoList(infos);
                        bundleInfo.setItemType(NSStarContactAdapter.ITEM_TYPE.DISPLAY);
                        NSRouter.navigateToFragment("/contact/appnest/contact/star_contact/fragment", bundleInfo);

                    } else {
                        String resultMsg = searchStarMemberRes.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMsg) ? "" : resultMsg);
                    }
                }
                break;
        }
    }

    /**
     * 渲染界面
     *
     * @param latestContacts 最近联系人
     */
    private void renderView(List<NSMemberInfo> latestContacts) {
        // A non-empty recent contact list takes priority. Otherwise the current department's
        // members are used, or null when there is no department data yet.
        List<NSMemberInfo> memberInfos = null;
        if (latestContacts == null || latestContacts.size() <= 0) {
            if (mCurrentContactRspInfo != null) {
                memberInfos = mCurrentContactRspInfo.getMembers();
            }
        } else {
            memberInfos = latestContacts;
        }
        if (mCurrentContactRspInfo != null) {
            // In my-department mode the adapter gets a top department label, defaulting to my
            // department's name.
            if (mAsTopDepartment) {
                if (mTopDepartment == null) {
                    mTopDepartment = mMyDepartmentName;
                }
                mContactDisplayAdapter.setTopDepartment(mTopDepartment);
            }
            mContactDisplayAdapter.setData(mCurrentContactRspInfo.getDepartments(), memberInfos, sCompanyName, mMyDepartmentName, mCurrentContactRspInfo.getDepartmentFullName(), sIsTopOrg, mAsTopDepartment);
        } else {
            // With no department data yet, the adapter gets no department list and an empty full
            // name.
            mContactDisplayAdapter.setData(null, memberInfos, sCompanyName, mMyDepartmentName, "", sIsTopOrg, mAsTopDepartment);
        }
    }

    /**
     * 监听Adapter的View点击事件
     */
    private NSContactDisplayAdapter.OnViewClickListener mOnViewClickListener = new NSContactDisplayAdapter.OnViewClickListener() {
        @Override
        public void onSearchViewClicked() {
            navigateToSearchFragment();
        }

        @Override
        public void onCompanyViewClicked(NSDepartmentInfo departmentInfo) {
            // The flags are set before the request, so the child page opened by the response
            // inherits a cleared my-department mode through its bundle.
            sIsTopOrg = true;
            mAsTopDepartment = false;
            getContactFromNetwork(departmentInfo.getDepartmentId());
        }

        @Override
        public void onMyDepartmentViewClicked(NSDepartmentInfo departmentInfo) {
            sIsTopOrg = false;
            mAsTopDepartment = true;
            // Without a known department id nothing is requested; the mode flags are still
            // changed.
            if (!TextUtils.isEmpty(mMyDepartmentId)) {
                getContactFromNetwork(mMyDepartmentId);
            }
        }

        @Override
        public void onGroupChatViewClicked() {
            navigateToGroupChatPage();
        }

        @Override
        public void onStarContactLayoutClicked() {
            // Goes through the handler like the other requests; the star contact response opens
            // the star contact page.
            Message message = new Message();
            message.what = SEARCH_STAR_USER;
            message.obj = new NSSearchStarContactReqInfo();
            sendHandlerMessage(message);
        }

        @Override
        public void onSubscriptionViewClicked() {
            navigateToSubscriptionPage();
        }

        @Override
        public void onNavigationViewClicked(int position) {
            NSContactFragment.this.onNavigationViewClicked(position);
        }
    };

    private void onNavigationViewClicked(int topPosition) {
        // Breadcrumb position p refers to depth p + 1, e.g. tapping position 0 looks up the first
        // child page's id. The fragment tagged with that id is then closed; if no id is stored at
        // that depth, nothing happens.
        String departmentId = sDepartmentIdArray.get(topPosition + 1);
        if (!TextUtils.isEmpty(departmentId)) {
            closeFragment(getFragmentByTag(mActivity, departmentId), mActivity, true);
        }
    }

    /**
     * 监听Adapter的Item点击事件
     */
    private NSContactDisplayAdapter.OnItemClickListener mOnItemClickListener = new NSContactDisplayAdapter.OnItemClickListener() {
        @Override
        public void onMemberClicked(int position, NSMemberInfo memberInfo) {
            navigateToMemberInfoPage(memberInfo);
        }

        @Override
        public void onDepartmentClicked(int position, NSDepartmentInfo departmentInfo) {
            // Clears sIsTopOrg but keeps mAsTopDepartment, so a sub-department keeps the mode of
            // the page it was opened from.
            sIsTopOrg = false;
            getContactFromNetwork(departmentInfo.getDepartmentId());
        }
    };

    /**
     * 页面跳转 用户搜索
     */
    private void navigateToSearchFragment() {
        // The root page opens the message module's search; child pages open the contact search.
        if (mIsRootPage) {
            NSRouter.navigateToFragment("/message/appnest/search/fragment", null);
        } else {
            NSRouter.navigateToFragment("/contact/appnest/contact/search/fragment", null);
        }
    }

    /**
     * 页面跳转 子部门页面
     *
     * @param contactRspInfo
     */
    private void navigateToChildDepartmentPage(NSGetContactRspInfo contactRspInfo) {
        // rootPage false makes the new page increment the depth in onCreateView. The current mode
        // and top department label are carried along so the whole chain renders the same way.
        ContactFragmentBundleInfo bundleInfo = new ContactFragmentBundleInfo(false);
        bundleInfo.setContactRspInfo(contactRspInfo);
        bundleInfo.setAsTopDepartment(mAsTopDepartment);
        bundleInfo.setTopDepartment(mTopDepartment);
        NSRouter.navigateToFragment("/contact/appnest/contact/contact_display/fragment", bundleInfo);
    }

    /**
     * 页面跳转 群聊
     */
    private void navigateToGroupChatPage() {
        NSRouter.navigateToFragment("/message/appnest/grouplist/fragment", null);
    }

    /**
     * 页面跳转 更多
     */
    private void navigateToSubscriptionPage() {
        NSChannelDetailShowType channelDetailShowType = new NSChannelDetailShowType();
        channelDetailShowType.setChannelShowType(NSChannelDetailShowType.CHANNEL_SHOW_TYPE_CONTACT);
        NSRouter.navigateToFragment("/channel/appnest/channel/fragment", channelDetailShowType);
    }

    /**
     * 页面跳转 详细信息页
     *
     * @param userInfo
     */
    private void navigateToMemberInfoPage(NSMemberInfo userInfo) {
        // Member details open as an activity, keyed by login id and IM account, with the user name
        // passed for display.
        NSContactMemberBundleInfo memberBundleInfo = new NSContactMemberBundleInfo(userInfo.getLoginId(), userInfo.getImAccount());
        memberBundleInfo.setUsername(userInfo.getUsername());
        NSRouter.navigateToActivity(getContext(),"/contact/appnest/contact/member_info/activity", memberBundleInfo);
    }

    @Override
    public void onPoliciesChangeNotify() {
        super.onPoliciesChangeNotify();
        //设置水印
        if (NSGlobalSet.getLoginInfo() != null && NSGlobalSet.getLoginInfo().getPolicies() != null) {
            if (NSGlobalSet.getLoginInfo().getPolicies().isContactWatermarkEnabled()) {
                NSGlobal.getInstance().setWaterMarkDrawable(mContactDisplayRecyclerView);
            }
        }
        mContactDisplayAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_contact);
    }

    /**
     * Carries one page's state to the next page: the root flag, the department response, the
     * my-department mode and the top department label. onCreateView unpacks it.
     */
    public static class ContactFragmentBundleInfo extends NSBaseBundleInfo {
        private boolean rootPage;
        private NSGetContactRspInfo contactRspInfo;
        private boolean asTopDepartment;
        private String topDepartment;

        public ContactFragmentBundleInfo(boolean isRootPage) {
            this.rootPage = isRootPage;
        }

        public void setRootPage(boolean rootPage) {
            this.rootPage = rootPage;
        }

        boolean isRootPage() {
            return rootPage;
        }

        NSGetContactRspInfo getContactRspInfo() {
            return contactRspInfo;
        }

        public void setContactRspInfo(NSGetContactRspInfo contactRspInfo) {
            this.contactRspInfo = contactRspInfo;
        }

        public boolean isAsTopDepartment() {
            return asTopDepartment;
        }

        public void setAsTopDepartment(boolean asTopDepartment) {
            this.asTopDepartment = asTopDepartment;
        }

        public String getTopDepartment() {
            return topDepartment;
        }

        public void setTopDepartment(String topDepartment) {
            this.topDepartment = topDepartment;
        }
    }

}
