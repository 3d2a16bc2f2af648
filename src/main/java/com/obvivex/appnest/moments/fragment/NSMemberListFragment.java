/*
 * Shows the members who follow a circle, starting from a list, total, owner and circle id passed
 * in the fragment arguments, then fetching more pages and keyword searches from the network. A
 * search change, a refresh or a load-more each build an NSCircleFollowUsersReqInfo and post it as
 * a CIRCLE_FOLLOW_USERS handler message. initHandler turns that message into an HTTP request and
 * remembers its response object. When a response message arrives, it is applied only if it is that
 * remembered object: index 1 replaces the adapter data and later pages append to it. Leaving the
 * screen posts the latest member total on the EventBus.
 */
package com.obvivex.appnest.moments.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.R2;
import com.obvivex.appnest.moments.adapter.NSMemberListAdapter;
import com.obvivex.appnest.moments.common.NSMemberListBundleInfo;
import com.obvivex.appnest.moments.event.NSMemberListEvent;
import com.obvivex.appnest.moments.model.NSFollowUser;
import com.obvivex.appnest.moments.network.bean.NSCircleFollowUsersReqInfo;
import com.obvivex.appnest.moments.network.req.NSCircleFollowUsersReqEvent;
import com.obvivex.appnest.moments.network.rsp.NSCircleFollowUsersRsp;
import com.obvivex.appnest.refreshlayout.Footer.NSLoadingView;
import com.obvivex.appnest.refreshlayout.NSRefreshListenerAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NSMemberListFragment extends NSBaseBackFragment {

    /**
     * Key under which newInstance stores the bundle info and initView reads it back.
     */
    private static final String EXTRA_DATA = "bundle_data";

    @BindView(R2.id.user_list)
    RecyclerView mUserListView;
    @BindView(R2.id.refresh_layout)
    NSTwinklingRefreshLayout mRefreshLayout;

    private NSMemberListAdapter mMemberListAdapter;

    /**
     * Page index sent with the next request; each successful response increments it, and the value
     * 1 means the result replaces the list instead of being appended. It starts at 2, so a
     * load-more before any search or refresh asks for index 2 and appends the result.
     */
    private int mCurrentIndex = 2;

    private String mOwnerId;

    /**
     * Taken from the bundle and replaced only by successful responses made without a keyword; it
     * is what sendMemberListEvent reports.
     */
    private int mTotalPeople;
    /**
     * Stays null until the first search; refresh and load-more send it as well, so paging stays
     * within the current search results.
     */
    private String mTextSearched;
    private String mCircleId;

    /**
     * Copied onto each request event in initHandler; every path in this class that sends a request
     * sets it to false first.
     */
    private boolean mShowProgress;
    /**
     * Response object of the latest list request; responses to older requests are ignored.
     */
    private NSCircleFollowUsersRsp mPendingFollowUsersRsp;

    /**
     * Item clicks are ignored, touches hide the keyboard, and a changed search text restarts the
     * list from index 1 with the new keyword.
     */
    private NSMemberListAdapter.OnItemClickListener mOnItemClickListener = new NSMemberListAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(NSFollowUser follower) {
        }

        @Override
        public void onItemTouched() {
            hideSoftInput();
        }

        @Override
        public void onSearchedTextChanged(String text) {
            // Index 1 makes the response replace the adapter data rather than append to it.
            mCurrentIndex = 1;
            mShowProgress = false;
            mTextSearched = text;
            Message msg = new Message();
            NSCircleFollowUsersReqInfo followUsersReqInfo = new NSCircleFollowUsersReqInfo();
            followUsersReqInfo.setCircleId(mCircleId);
            followUsersReqInfo.setOwnerId(mOwnerId);
            followUsersReqInfo.setIndex(mCurrentIndex);
            followUsersReqInfo.setKeywords(mTextSearched);
            followUsersReqInfo.setType(0);
            msg.obj = followUsersReqInfo;
            msg.what = CIRCLE_FOLLOW_USERS;
            sendHandlerMessage(msg);
        }
    };

    /**
     * The data travels through the Bundle as a Serializable; only an NSMemberListBundleInfo leads
     * initView to build the list.
     */
    public static NSMemberListFragment newInstance(NSBaseBundleInfo data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, data);
        NSMemberListFragment fragment = new NSMemberListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ns_moments_fragment_member_list, container, false);
        // initView must run first: it binds the views and reads the arguments before findBaseView
        // sets the title.
        initView(rootView);
        findBaseView(rootView);
        initButtonCallBack();
        initData();
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View rootView) {
        // Binding first makes mUserListView and mRefreshLayout non-null before they are configured
        // below.
        ButterKnife.bind(this, rootView);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mNSBaseBundleInfo = (NSBaseBundleInfo) arguments.getSerializable(EXTRA_DATA);
        }

        // With missing arguments or another bundle type, nothing below runs, so there is no
        // adapter and the refresh layout gets no listeners.
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSMemberListBundleInfo) {
            List<NSFollowUser> memberList = ((NSMemberListBundleInfo) mNSBaseBundleInfo).getFollowUsers();
            mTotalPeople = ((NSMemberListBundleInfo) mNSBaseBundleInfo).getTotal();
            mOwnerId = ((NSMemberListBundleInfo) mNSBaseBundleInfo).getOwnerId();
            mCircleId = ((NSMemberListBundleInfo) mNSBaseBundleInfo).getCircleId();
            mMemberListAdapter = new NSMemberListAdapter();
            mMemberListAdapter.setData(memberList, mOwnerId);
            mMemberListAdapter.setOnItemClickListener(mOnItemClickListener);
            // Returning false stops the list from scrolling itself to bring a child that asks for
            // it into view.
            LinearLayoutManager manager = new LinearLayoutManager(rootView.getContext()) {
                @Override
                public boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View child, Rect rect,
                                                             boolean immediate, boolean focusedChildVisible) {
                    return false;
                }
            };
            mUserListView.setLayoutManager(manager);
            mUserListView.setAdapter(mMemberListAdapter);
            mUserListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftInput();
                    // Returning false lets the touch go on to normal scrolling after the keyboard
                    // is hidden.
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

            NSLoadingView loadingView = new NSLoadingView(mActivity);
            mRefreshLayout.setBottomView(loadingView);
            // Pull-to-refresh is off, so onRefresh below only fires if refresh is enabled again;
            // the bottom loading view still triggers onLoadMore.
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setOnRefreshListener(new NSRefreshListenerAdapter() {

                @Override
                public void onRefresh(NSTwinklingRefreshLayout refreshLayout) {
                    mCurrentIndex = 1;
                    mShowProgress = false;
                    Message msg = new Message();
                    NSCircleFollowUsersReqInfo followUsersReqInfo = new NSCircleFollowUsersReqInfo();
                    followUsersReqInfo.setCircleId(mCircleId);
                    followUsersReqInfo.setType(0);
                    followUsersReqInfo.setOwnerId(mOwnerId);
                    followUsersReqInfo.setIndex(mCurrentIndex);
                    followUsersReqInfo.setKeywords(mTextSearched);
                    msg.obj = followUsersReqInfo;
                    msg.what = CIRCLE_FOLLOW_USERS;
                    sendHandlerMessage(msg);
                }

                @Override
                public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
                    // mCurrentIndex is left as is here; the handler increments it only after a
                    // successful response, so a failed load-more asks for the same index again.
                    mShowProgress = false;
                    Message msg = new Message();
                    NSCircleFollowUsersReqInfo followUsersReqInfo = new NSCircleFollowUsersReqInfo();
                    followUsersReqInfo.setCircleId(mCircleId);
                    followUsersReqInfo.setType(0);
                    followUsersReqInfo.setOwnerId(mOwnerId);
                    followUsersReqInfo.setIndex(mCurrentIndex);
                    followUsersReqInfo.setKeywords(mTextSearched);
                    msg.obj = followUsersReqInfo;
                    msg.what = CIRCLE_FOLLOW_USERS;
                    sendHandlerMessage(msg);
                }
            });
        }
    }

    protected void initData() {

    }

    @Override
    protected void findBaseView(View rootView) {
        super.findBaseView(rootView);
        setTitleText(getString(R.string.ns_moments_follower));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Both exit paths post the member total before the screen goes away.
        sendMemberListEvent();
        return super.onBackPressedSupport();
    }

    @Override
    protected void onLeftButtonClick() {
        sendMemberListEvent();
        if (mActivity != null) {
            mActivity.finish();
        }
    }


    private void sendMemberListEvent() {
        // Subscribers receive mTotalPeople, which holds the last unfiltered total rather than a
        // search's match count.
        NSMemberListEvent event = new NSMemberListEvent(mTotalPeople);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case CIRCLE_FOLLOW_USERS:
                if (msg.obj instanceof NSCircleFollowUsersReqInfo) {
                    NSCircleFollowUsersReqInfo followUsersReqInfo = (NSCircleFollowUsersReqInfo) msg.obj;
                    NSCircleFollowUsersReqEvent reqEvent = new NSCircleFollowUsersReqEvent(followUsersReqInfo);
                    reqEvent.setShowProgress(mShowProgress);
                    // The response object is built before sending, carrying the request's type,
                    // unfollow flag, circle and owner, and is kept as the pending one; the
                    // response branch compares by identity against it.
                    NSCircleFollowUsersRsp followUsersRsp = new NSCircleFollowUsersRsp();
                    followUsersRsp.setType(followUsersReqInfo.getType());
                    followUsersRsp.setUnfollow(followUsersReqInfo.isUnfollow());
                    followUsersRsp.setCircleId(followUsersReqInfo.getCircleId());
                    followUsersRsp.setCircleOwnerId(followUsersReqInfo.getOwnerId());
                    mPendingFollowUsersRsp = followUsersRsp;
                    sendHttpMsg(reqEvent, followUsersRsp);
                }
                break;

            // Handles the message whose payload is an NSCircleFollowUsersRsp.
            case 1823:
                if (msg.obj instanceof NSCircleFollowUsersRsp) {
                    NSCircleFollowUsersRsp rsp = (NSCircleFollowUsersRsp) msg.obj;
                    // Any response other than the latest is dropped, and only the load-more
                    // spinner is stopped. Example: typing "ab" then "abc" sends two requests; if
                    // the "ab" response arrives after the "abc" request went out, it is discarded.
                    if (rsp != mPendingFollowUsersRsp) {
                        mRefreshLayout.finishLoadmore();
                        break;
                    }
                    if (rsp.isOK()) {
                        int refreshTotal = rsp.getCircleFollowUsersRspInfo().getTotal();
                        List<NSFollowUser> newList = rsp.getCircleFollowUsersRspInfo().getFollowUsers();
                        // Index 1 means a search or refresh, so the list is replaced; otherwise
                        // the page is appended.
                        if (mCurrentIndex == 1) {
                            mMemberListAdapter.setData(newList, mOwnerId);
                            mRefreshLayout.finishRefreshing();
                        } else {
                            mMemberListAdapter.addData(newList);
                            mRefreshLayout.finishLoadmore();
                        }
                        // With a keyword, the returned total counts matches only, so it must not
                        // overwrite the circle's member total; an empty keyword counts as none.
                        if (TextUtils.isEmpty(mTextSearched)) {
                            mTotalPeople = refreshTotal;
                        }
                        // Example: a search succeeds at index 1, the index becomes 2, and the next
                        // load-more requests 2.
                        mCurrentIndex++;
                    } else {
                        String msgTips = rsp.getResultMessage();
                        // When the server gives no message, an empty toast text is used.
                        showToast(NSStringUtils.isEmpty(msgTips) ? "" : msgTips);
                        if (mCurrentIndex == 1) {
                            mRefreshLayout.finishRefreshing();
                        } else {
                            mRefreshLayout.finishLoadmore();
                        }
                    }
                }
                break;


            default:
                break;
        }
    }

}
