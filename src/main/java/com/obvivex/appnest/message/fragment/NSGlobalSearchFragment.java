/*
 * Runs a search screen with a pager of result pages. Each edit of the search box is trimmed and,
 * after a 500 ms pause, sent as a member search and a department search over HTTP through the base
 * fragment's handler. Group, message and feature searches run against local stores at the same
 * moment. Replies come back to initHandler, which drops any reply that is not the latest request
 * and pushes results into both the all page and the matching page. Each page gets a reference back
 * to this fragment, and when the login's IM ability is 0 only the first three pages are wired and
 * every IM search is skipped.
 */
package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.feature.NSFeature;
import com.obvivex.appnest.base.feature.NSFeatureManager;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getcontact.bean.NSGetContactReqInfo;
import com.obvivex.appnest.base.net.getcontact.req.NSGetContactReqEvent;
import com.obvivex.appnest.base.net.getcontact.rsp.NSGetContactRsp;
import com.obvivex.appnest.base.net.searchdepartment.NSSearchDepartmentReq;
import com.obvivex.appnest.base.net.searchdepartment.NSSearchDepartmentReqInfo;
import com.obvivex.appnest.base.net.searchdepartment.NSSearchDepartmentRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSControlScrollViewPager;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.NSSlidingTabLayout;
import com.obvivex.appnest.contact.fragment.NSContactFragment;
import com.obvivex.appnest.contact.model.NSSearchMemberReqInfo;
import com.obvivex.appnest.contact.req.NSSearchMemberReqEvent;
import com.obvivex.appnest.contact.rsp.NSSearchMemberRsp;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMessageSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.adapter.NSSearchFragmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/message/appnest/search/fragment")
public class NSGlobalSearchFragment extends NSBaseBackFragment {

    private NSControlScrollViewPager mViewPager;
    private NSSlidingTabLayout mTableLayout;
    private NSSearchFragmentAdapter mAdapter;
    /**
     * Holds the trimmed text from the last edit. searchRunnable and the request cases read it when
     * they run rather than when the key was typed, so each request uses the text current at that
     * moment.
     */
    public  String     mTextSearched;
    /**
     * Set in initView when the login's ability list reports IM ability 0. While it is true, the
     * group, message and feature page fields are never assigned and stay null, which is why every
     * call to them checks this flag.
     */
    private boolean    disabledIm;


    @BindView(R.id.et_search)
    NSSearchEditText etSearch;
    @BindView(R.id.iv_clear_text)
    ImageView        ivClearText;
    @BindView(R.id.tv_cancel)
    TextView         tvCancel;

    Unbinder unbinder;


    List<NSMemberInfo> memberInfoList;
    List<NSDepartmentInfo> nsDepartmentInfoList;
    /** the replies of the latest searches; any other reply is for older text */
    NSSearchMemberRsp memberSearch;
    /**
     * Plays the same role as memberSearch for department replies.
     */
    NSSearchDepartmentRsp departmentSearch;
    List<NSGroupInfo> nsGroupInfoList;
    Map<Long,List<NSIMCommNormalMessage>> messagesList;
    ArrayList<NSFeature> nsFeatureList;

    /**
     * Page fragments taken from the adapter by index in initView; each one is given this fragment
     * as nsMessageSearchFragment.
     */
    NSSearchAllFragment nsSearchAllFragment;
    NSSearchContactsFragment nsSearchContactsFragment;
    NSSearchDepartmentFragment nsSearchDepartmentFragment;
    NSSearchGroupChatFragment nsSearchGroupChatFragment;
    NSSearchMessagesFragment nsSearchMessagesFragment;
    NSSearchFeatureFragment nsSearchFeatureFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_search, container, false);
        // initView binds the views that initListener then uses, so these calls must keep this
        // order; the view is wrapped by attachToSwipeBack before it is returned.
        findBaseView(view);
        initView(view);
        hideRightBtnLayout();
        initButtonCallBack();
        initListener();
        return attachToSwipeBack(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies a visible hint on each resume so that the setUserVisibleHint logic runs
        // again; a fragment that is not user-visible is left alone.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again refocuses the search box and opens the keyboard; hiding it
        // closes the keyboard.
        if (!hidden) {
            etSearch.requestFocus();
            showSoftInput(etSearch);
        } else {
            hideSoftInput();
        }
    }

    private void initView(View view) {

        // Binding must come first, because ivClearText and etSearch, used below, are filled in by
        // it.
        unbinder = ButterKnife.bind(this, view);

        mViewPager = view.findViewById(R.id.main_viewpager);
        mTableLayout = view.findViewById(R.id.main_tab);
        mAdapter = new NSSearchFragmentAdapter(getChildFragmentManager(), getContext());
        mViewPager.setAdapter(mAdapter);
        mTableLayout.setViewPager(mViewPager);
        // Both conditions must hold: a missing ability list leaves IM search on.
        if (NSGlobalSet.getLoginInfo().getAbilitylist() != null && NSGlobalSet.getLoginInfo().getAbilitylist().getImability() == 0){
            disabledIm = true;
        }
        // With IM off, only pages 0 to 2 are cast and linked, the page limit is three and tabs
        // share equal width; the other three page fields stay null.
        if(disabledIm){
            //只展示全部、联系人和部门
            nsSearchAllFragment = (NSSearchAllFragment) mAdapter.getItem(0);
            nsSearchContactsFragment = (NSSearchContactsFragment) mAdapter.getItem(1);
            nsSearchDepartmentFragment = (NSSearchDepartmentFragment) mAdapter.getItem(2);
            nsSearchAllFragment.nsMessageSearchFragment = this;
            nsSearchContactsFragment.nsMessageSearchFragment = this;
            nsSearchDepartmentFragment.nsMessageSearchFragment = this;
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setScanScroll(false);
            mTableLayout.setTabSpaceEqual(true);
        }else{
            // With IM on, pages 0 to 5 must be NSSearchAllFragment through NSSearchFeatureFragment
            // in this order, or the casts throw ClassCastException.
            nsSearchAllFragment = (NSSearchAllFragment) mAdapter.getItem(0);
            nsSearchContactsFragment = (NSSearchContactsFragment) mAdapter.getItem(1);
            nsSearchDepartmentFragment = (NSSearchDepartmentFragment) mAdapter.getItem(2);
            nsSearchGroupChatFragment = (NSSearchGroupChatFragment) mAdapter.getItem(3);
            nsSearchMessagesFragment = (NSSearchMessagesFragment) mAdapter.getItem(4);
            nsSearchFeatureFragment = (NSSearchFeatureFragment) mAdapter.getItem(5);
            nsSearchAllFragment.nsMessageSearchFragment = this;
            nsSearchContactsFragment.nsMessageSearchFragment = this;
            nsSearchDepartmentFragment.nsMessageSearchFragment = this;
            nsSearchGroupChatFragment.nsMessageSearchFragment = this;
            nsSearchMessagesFragment.nsMessageSearchFragment = this;
            nsSearchFeatureFragment.nsMessageSearchFragment = this;
            // With six pages and a limit of 6, no page is destroyed while the user swipes between
            // them.
            mViewPager.setOffscreenPageLimit(6);
        }


        // The clear icon starts hidden because the box starts empty; afterTextChanged toggles it
        // from then on.
        ivClearText.setVisibility(View.GONE);
        etSearch.requestFocus();
        showSoftInput(etSearch);

        //添加文字水印
        if (NSGlobalSet.getLoginInfo().getPolicies() != null && NSGlobalSet.getLoginInfo().getPolicies().isIMWatermarkEnabled()) {
            // The watermark is applied to the pager only when the login has policies and IM
            // watermarking is enabled.
            NSGlobal.getInstance().setWaterMarkDrawable(mViewPager);
        }

    }


    /**
     * 转换到指定pager
     *
     * @param pageIndex
     */
    public void showPage(int pageIndex) {
        // Switches the pager to pageIndex, taken as an adapter position.
        mViewPager.setCurrentItem(pageIndex);
    }


    private void initListener() {
        etSearch.addTextChangedListener(mTextWatcher);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only closes the keyboard and consumes the action, since the text
                // watcher already drives the search; other actions return false so default
                // handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    NSKeyboardUtil.closeKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
    }

    public void clickDepartment(NSDepartmentInfo nsDepartmentInfo){
        // The request is posted to the handler rather than sent here, so the GETCONTACT case
        // builds and sends it; the department name travels along so the reply can name the top
        // department.
        NSGetContactReqInfo nsGetContactReqInfo = new NSGetContactReqInfo(nsDepartmentInfo.getDepartmentId());
        nsGetContactReqInfo.setTopDepartmentName(nsDepartmentInfo.getDepartmentName());
        Message msg = new Message();
        msg.what = GETCONTACT;
        msg.obj = nsGetContactReqInfo;
        sendHandlerMessage(msg);
    }

    /**
     * 搜索
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A null Editable returns without changing any state.
            if (s == null)
                return;
            // Trimming means text made only of spaces counts as empty.
            mTextSearched = s.toString().trim();

            // Clearing nulls memberSearch and departmentSearch so replies still in flight fail the
            // identity check in initHandler, then empties every page that was wired; IM pages are
            // skipped when disabledIm because their fields are null.
            if (TextUtils.isEmpty(mTextSearched)) {
                ivClearText.setVisibility(View.GONE);
                memberSearch = null;
                departmentSearch = null;
                nsSearchAllFragment.refreshContactList(null);
                nsSearchContactsFragment.refreshContactList(null);
                nsSearchAllFragment.refreshDepartmentList(null);
                nsSearchDepartmentFragment.refreshDepartmentList(null);
                if (!disabledIm) {
                    nsSearchAllFragment.refreshGroupChatList(null);
                    nsSearchGroupChatFragment.refreshGroupChatList(null);
                    nsSearchAllFragment.refreshMessageList(null);
                    nsSearchMessagesFragment.refreshMessageList(null);
                    nsSearchAllFragment.refreshFeatureList(null);
                    nsSearchFeatureFragment.refreshFeaturesList(null);
                }
                return;
            }

            ivClearText.setVisibility(View.VISIBLE);
            // Each edit cancels the pending search and reschedules it 500 ms out. Typing a at 0 ms
            // and b at 200 ms removes the run due at 500 ms and leaves one at 700 ms, which
            // searches ab once. Without a handler, no search is scheduled.
            if (null != getHandler()) {
                getHandler().removeCallbacks(searchRunnable);
                getHandler().postDelayed(searchRunnable, 500);
            }
        }

    };

    @Override
    public void initHandler(Message msg) {
        // Cases 1201, 1205 and 1210 take network replies, whose type is checked before the cast;
        // the named cases start requests posted from this class.
        switch (msg.what){
            case 1201:
                if (msg.obj instanceof NSGetContactRsp) {
                    NSGetContactRsp rsp = (NSGetContactRsp) msg.obj;
                    if (rsp.isOK()) {
                        // 跳转到联系人列表详情
                        NSContactFragment.ContactFragmentBundleInfo bundleInfo = new NSContactFragment.ContactFragmentBundleInfo(false);
                        bundleInfo.setContactRspInfo(rsp.getContactRspInfo());
                        bundleInfo.setAsTopDepartment(true);
                        bundleInfo.setTopDepartment(rsp.getTopDepartmentName());
                        NSRouter.navigateToFragment("/contact/appnest/contact/contact_display/fragment", bundleInfo);
                    } else {
                        // A failure shows the server message, or an empty toast when there is
                        // none.
                        String errMsg = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(errMsg) ? "" : errMsg);
                    }
                }
                break;

            case 1205:
                if (msg.obj instanceof NSSearchMemberRsp) {
                    NSSearchMemberRsp rsp = (NSSearchMemberRsp) msg.obj;
                    if (rsp.isOK()) {
                        // Identity, not equality, is compared: a reply for ab that arrives after a
                        // search for abc replaced memberSearch is ignored. Failed replies skip
                        // this check and still toast.
                        if (rsp != memberSearch) {
                            break;
                        }
                        memberInfoList = rsp.getSearchMemberRspInfo().getMembers();
                        nsSearchAllFragment.refreshContactList(memberInfoList);
                        nsSearchContactsFragment.refreshContactList(memberInfoList);
                    } else {
                        String errMsg = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(errMsg) ? "" : errMsg);
                    }
                }
                break;

            case 1210:
                if(msg.obj instanceof NSSearchDepartmentRsp){
                    NSSearchDepartmentRsp rsp = (NSSearchDepartmentRsp) msg.obj;
                    if (rsp.isOK()) {
                        // Same identity check as for members; the department list feeds both the
                        // all page and the department page.
                        if (rsp != departmentSearch) {
                            break;
                        }
                        nsDepartmentInfoList = rsp.info.departments;
                        nsSearchAllFragment.refreshDepartmentList(nsDepartmentInfoList);
                        nsSearchDepartmentFragment.refreshDepartmentList(nsDepartmentInfoList);
                    }else {
                        String errMsg = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(errMsg) ? "" : errMsg);
                    }
                }
                break;

            case GETCONTACT:
                // 请求部门下的联系人
                if (msg.obj instanceof NSGetContactReqInfo) {
                    NSGetContactReqInfo reqInfo = (NSGetContactReqInfo) msg.obj;
                    NSGetContactReqEvent reqEvent = new NSGetContactReqEvent(reqInfo);
                    // The reply object is created here and carries the top department name, so
                    // case 1201 can read that name back from the reply.
                    NSGetContactRsp rsp = new NSGetContactRsp();
                    rsp.setTopDepartmentName(reqInfo.getTopDepartmentName());
                    sendHttpMsg(reqEvent, rsp);
                }
                break;

            case SEARCHMEMBER: {
                // 搜索成员
                NSSearchMemberReqInfo reqInfo = new NSSearchMemberReqInfo(mTextSearched, 100, 0);
                memberSearch = new NSSearchMemberRsp();
                sendHttpMsg(new NSSearchMemberReqEvent(reqInfo), memberSearch);
                break;
            }

            case SEARCH_DEPARTMENT: {
                // 搜索部门
                NSSearchDepartmentReqInfo reqInfo = new NSSearchDepartmentReqInfo();
                reqInfo.condition = mTextSearched;
                departmentSearch = new NSSearchDepartmentRsp();
                sendHttpMsg(new NSSearchDepartmentReq(reqInfo), departmentSearch);
                break;
            }

            default:
                break;
        }
    }

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // The handler and the text are read again at run time, since both can change during
            // the 500 ms wait.
            if (null == getHandler()) {
                return;
            }

            if (NSStringUtils.isEmpty(mTextSearched)) {
                return;
            }
            // Member and department searches go through the handler and the network. Group,
            // message and feature searches query local stores within this run and refresh both the
            // all page and their own page right away.
            sendHandlerMessage(SEARCHMEMBER);
            sendHandlerMessage(SEARCH_DEPARTMENT);
            if(!disabledIm){
                nsGroupInfoList = NSGroupSqlManager.getInstance().searchGroupInfo(mTextSearched);
                nsSearchAllFragment.refreshGroupChatList(nsGroupInfoList);
                nsSearchGroupChatFragment.refreshGroupChatList(nsGroupInfoList);
                messagesList = NSIMessageSqlManager.getInstance().queryByKeyword(mTextSearched);
                nsSearchAllFragment.refreshMessageList(messagesList);
                nsSearchMessagesFragment.refreshMessageList(messagesList);
                nsFeatureList = NSFeatureManager.getInstance(getContext()).getFeatureArrayListByKeyword(mTextSearched);
                nsSearchAllFragment.refreshFeatureList(nsFeatureList);
                nsSearchFeatureFragment.refreshFeaturesList(nsFeatureList);
            }

        }
    };



    @OnClick(R.id.iv_clear_text)
    public void onViewClicked() {
        // Setting empty text fires afterTextChanged, which hides the icon, forgets pending replies
        // and clears the pages.
        etSearch.setText("");
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the keyboard, then releases the views bound in initView.
        NSKeyboardUtil.closeKeyboard(getActivity());
        unbinder.unbind();
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_global_search);
    }
}
