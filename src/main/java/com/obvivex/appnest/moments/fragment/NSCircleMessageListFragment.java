/*
 * Shows the circle message feed in a pull-to-refresh list and turns taps on its rows into network
 * requests and screen navigation. User actions and paging build request info objects and post them
 * with sendHandlerMessage. initHandler switches on msg.what: request cases send an event through
 * sendHttpMsg together with an empty response object, and response cases update the adapter, route
 * to another activity or show a toast. The field mTimestamp is shared between the request and
 * response sides: zero means the first page, and any other value is the paging cursor taken from
 * the last successful response.
 */
package com.obvivex.appnest.moments.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvivex.appnest.base.bean.NSArticleDetailBundleInfo;
import com.obvivex.appnest.base.bean.NSCircleDetailBundleInfo;
import com.obvivex.appnest.base.bean.NSRealMemberBundleInfo;
import com.obvivex.appnest.base.entity.NSArticleDetail;
import com.obvivex.appnest.base.entity.NSCircleDetail;
import com.obvivex.appnest.base.entity.NSUserInfo;
import com.obvivex.appnest.base.event.NSArticleDetailBundleInfoEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.articledetail.bean.NSArticleDetailReqInfo;
import com.obvivex.appnest.base.net.articledetail.req.NSArticleDetailReqEvent;
import com.obvivex.appnest.base.net.articledetail.rsp.NSArticleDetailRsp;
import com.obvivex.appnest.base.net.articlelist.bean.NSArticleListReqInfo;
import com.obvivex.appnest.base.net.articlelist.bean.NSArticleListRspInfo;
import com.obvivex.appnest.base.net.articlelist.req.NSArticleListReqEvent;
import com.obvivex.appnest.base.net.articlelist.rsp.NSArticleListRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSNetworkUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.R2;
import com.obvivex.appnest.moments.adapter.NSCircleMessageAdapter;
import com.obvivex.appnest.moments.common.NSAnonymousMemberBundleInfo;
import com.obvivex.appnest.moments.model.NSArticleInfo;
import com.obvivex.appnest.moments.model.NSCommentFun;
import com.obvivex.appnest.moments.network.bean.NSArticleReplyReqInfo;
import com.obvivex.appnest.moments.network.bean.NSCircleMessageReqInfo;
import com.obvivex.appnest.moments.network.bean.NSCircleMessageRspInfo;
import com.obvivex.appnest.moments.network.req.NSArticleReplyReqEvent;
import com.obvivex.appnest.moments.network.req.NSCircleMessageReqEvent;
import com.obvivex.appnest.moments.network.rsp.NSArticleReplyRsp;
import com.obvivex.appnest.moments.network.rsp.NSCircleMessageRsp;
import com.obvivex.appnest.refreshlayout.Footer.NSLoadingView;
import com.obvivex.appnest.refreshlayout.NSRefreshListenerAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;
import com.obvivex.appnest.refreshlayout.header.progresslayout.NSProgressLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Relies on the base fragment for the message handler, HTTP dispatch, progress bar, toasts, title
 * and swipe-back wrapping. mActivity must be set in onAttach before any view or callback here
 * runs.
 */
public class NSCircleMessageListFragment extends NSBaseBackFragment {

    @BindView(R2.id.list_refresh_layout)
    NSTwinklingRefreshLayout mRefreshLayout;
    @BindView(R2.id.message_list)
    RecyclerView mMessageListView;
    private Activity mActivity;
    private NSCircleMessageAdapter mMessageAdapter;
    /**
     * Paging cursor: 0 selects a full refresh. After each successful page it holds the timestamp
     * from the response, so the next load-more continues from there.
     */
    private long mTimestamp = 0;
    /**
     * Handles taps from adapter rows; each case only prepares a message or a route, and the actual
     * request runs later in initHandler.
     */
    private NSCircleMessageAdapter.OnItemClickListener mOnItemClickListener = new NSCircleMessageAdapter.OnItemClickListener() {
        @Override
        public void onUserPortraitClicked(String userId, String anonymousId, int anonymous) {
            // anonymous 0 means a real member: their article list is fetched first and the screen
            // is opened from the response. Any other value goes straight to the anonymous home
            // page keyed by anonymousId, with no request.
            if (anonymous == 0) {
                Message msg = new Message();
                NSArticleListReqInfo articleListReqInfo = new NSArticleListReqInfo();
                articleListReqInfo.setUserId(userId);
                // Timestamp 0 asks for the first page of that member's articles.
                articleListReqInfo.setTimestamp(0);
                msg.obj = articleListReqInfo;
                // arg1 2 is copied into the response's "to" field in initHandler, which makes the
                // response case open the member article list rather than the circle detail.
                msg.arg1 = 2;
                // request article list
                msg.what = ARTICLE_LIST;
                sendHandlerMessage(msg);
            } else {
                NSAnonymousMemberBundleInfo bundleInfo = new NSAnonymousMemberBundleInfo(anonymousId);
                NSRouter.navigateToActivity(mActivity, "/moments/appnest/anonymous_member_home_page/activity", bundleInfo);
            }
        }

        @Override
        public void onCircleClicked(String circleId) {
            // Of the row taps, only this one checks the network before requesting; without a
            // connection it shows a toast and sends nothing.
            if (NSNetworkUtil.isNetworkAvailable(mActivity)) {
                Message msg = new Message();
                NSArticleListReqInfo articleListReqInfo = new NSArticleListReqInfo();
                articleListReqInfo.setCircleId(circleId);
                articleListReqInfo.setTimestamp(0);
                msg.obj = articleListReqInfo;
                // arg1 1 later routes the response to the circle detail activity.
                msg.arg1 = 1;
                // request article list
                msg.what = ARTICLE_LIST;
                sendHandlerMessage(msg);
            } else {
                Toast.makeText(mActivity, getString(R.string.ns_moments_error_no_network), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onArticleClicked(NSArticleInfo articleInfo) {
            Message msg = new Message();
            NSArticleDetailReqInfo infoReq  = new NSArticleDetailReqInfo();
            // Only the id is sent; the full detail comes back in the response and reaches the
            // detail screen through a sticky event.
            infoReq.setArticleId(articleInfo.getArticleId());
            msg.obj = infoReq;
            // request article detail
            msg.what = ARTICLE_DETAIL;
            sendHandlerMessage(msg);

        }

        @Override
        public void onCommentIconClicked(String articleId, String userName, String commentId, boolean isAnonymous, View view) {
            // Passes true for isCommafterComment and anchors the input to the tapped view; the
            // entered text reaches sendReplyInfo through the listener built in showInputComment.
            showInputComment(view, true, userName, articleId, commentId, isAnonymous);
        }
    };
    /**
     * Created in initView; showInputComment must not run before that.
     */
    NSCommentFun nsCommentFun;

    public NSCircleMessageListFragment() {
        // Required empty public constructor
    }

    public static NSCircleMessageListFragment newInstance() {
        NSCircleMessageListFragment fragment = new NSCircleMessageListFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for toasts, routing, adapter and view construction, and for finishing on back.
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_moments_fragment_circle_message_list, container, false);
        // initView binds the views and creates the adapter, so it must run before initData, whose
        // first response is written into that adapter.
        initView(view);
        findBaseView(view);
        initButtonCallBack();
        initData();
        // Returns the content wrapped by the base class for swipe-back instead of the raw inflated
        // view.
        return attachToSwipeBack(view);

    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {
        // Binding fills mRefreshLayout and mMessageListView; every line below uses them, so this
        // must come first.
        ButterKnife.bind(this, view);

        mMessageAdapter = new NSCircleMessageAdapter(mActivity);
        mMessageAdapter.setOnItemClickListener(mOnItemClickListener);
        mMessageListView.setAdapter(mMessageAdapter);
        mMessageListView.setLayoutManager(new LinearLayoutManager(mActivity));

        NSProgressLayout headerView = new NSProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.ns_pull_to_refresh_color));
        NSLoadingView footerView = new NSLoadingView(mActivity);
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setBottomView(footerView);

        // Pull-down always restarts from timestamp 0, while pull-up passes the stored cursor. With
        // no network, each one closes its own indicator, because no response will arrive to close
        // it.
        mRefreshLayout.setOnRefreshListener(new NSRefreshListenerAdapter() {
            @Override
            public void onRefresh(NSTwinklingRefreshLayout refreshLayout) {
                if (NSNetworkUtil.isNetworkAvailable(mActivity)) {
                    requestCircleMessages(0);
                } else {
                    Toast.makeText(mActivity, getString(R.string.ns_moments_error_no_network), Toast.LENGTH_SHORT).show();
                    refreshLayout.finishRefreshing();
                }

            }

            @Override
            public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
                if (NSNetworkUtil.isNetworkAvailable(mActivity)) {
                    requestCircleMessages(mTimestamp);
                } else {
                    Toast.makeText(mActivity, getString(R.string.ns_moments_error_no_network), Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            }
        });
        nsCommentFun = new NSCommentFun(mActivity);
        nsCommentFun.setViewTreeObserver(view.findViewById(R.id.ns_moments_list_layout));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 发送回复信息
     *
     * @param content
     * @param isReply
     * @param replyId
     * @param isPrivacyReply
     * @param articleId
     */
    @Override
    public void sendReplyInfo(String content, boolean isReply, String replyId, boolean isPrivacyReply, String articleId){
        // Hides the keyboard before the request is queued.
        this.hideSoftInput();
        Message msg = new Message();
        NSArticleReplyReqInfo replyReqInfo = new NSArticleReplyReqInfo();
        replyReqInfo.setArticleId(articleId);
        replyReqInfo.setContent(content);
        // replyId is set only when isReply is true; otherwise it is left unset on the request.
        if(isReply) {
            replyReqInfo.setReplyId(replyId);
        }
        // The privacy flag goes out as an int: true becomes 1, false becomes 0.
        replyReqInfo.setIsPrivacyReply(isPrivacyReply?1:0);
        msg.obj = replyReqInfo;
        // request article reply
        msg.what = ARTICLE_REPLY;
        sendHandlerMessage(msg);
    }

    @Override
    protected void findBaseView(View contentView) {
        super.findBaseView(contentView);
        setTitleText(getString(R.string.ns_moments_circle_messages));
        initButtonCallBack();
    }

    @Override
    protected void onLeftButtonClick() {
        // Back finishes the whole host activity, not just this fragment.
        mActivity.finish();
    }

    protected void initData() {

        // Shows the progress bar for the first load only; later refreshes and load-mores use the
        // layout's own indicators.
        showProgressBar();
        requestCircleMessages(0);
    }

    private void requestCircleMessages(long timestamp) {
        // The cursor is written before sending so the response case can tell a refresh (0) from a
        // load-more (non-zero).
        mTimestamp = timestamp;
        Message msg = new Message();
        // request circle messages
        msg.what = CIRCLE_MESSAGES;
        NSCircleMessageReqInfo reqInfo = new NSCircleMessageReqInfo();
        reqInfo.setTimestamp(mTimestamp);
        msg.obj = reqInfo;
        sendHandlerMessage(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void initHandler(Message msg) {

        // Request cases wrap the info in a request event and send it with a fresh response object;
        // the numeric cases expect msg.obj to be that response type. Every case checks the type of
        // msg.obj and ignores the message if it does not match.
        switch (msg.what) {
            // request circle messages
            case CIRCLE_MESSAGES:
                if (msg.obj instanceof NSCircleMessageReqInfo) {
                    NSCircleMessageReqInfo msgInfo = (NSCircleMessageReqInfo) msg.obj;
                    NSCircleMessageReqEvent event = new NSCircleMessageReqEvent(msgInfo);
                    NSCircleMessageRsp response = new NSCircleMessageRsp();
                    sendHttpMsg(event, response);
                }
                break;
            // circle messages response
            case 1825:
                if (msg.obj instanceof NSCircleMessageRsp) {
                    NSCircleMessageRsp response = (NSCircleMessageRsp) msg.obj;

                    // The progress bar is hidden, and the refresh or load-more indicator
                    // finished, on success and on error.
                    if (response.isOK()) {
                        hideProgressBar();
                        NSCircleMessageRspInfo rspInfo = response.getCircleMessageRspInfo();
                        // Example: a refresh sends 0, so the list is replaced through setData. If
                        // the response timestamp is T, mTimestamp becomes T, and the next
                        // load-more sends T and appends through addData.
                        if (0 == mTimestamp) {
                            mMessageAdapter.setData(rspInfo.getMessages());
                            mRefreshLayout.finishRefreshing();
                        } else {
                            mMessageAdapter.addData(rspInfo.getMessages());
                            mRefreshLayout.finishLoadmore();
                        }
                        // Stored only on success. After a failed load-more the cursor keeps the
                        // value that was sent, so the next pull-up asks for the same page again.
                        mTimestamp = rspInfo.getTimestamp();
                    } else {
                        String resultMessage = response.getResultMessage();
                        hideProgressBar();
                        if (0 == mTimestamp) {
                            mRefreshLayout.finishRefreshing();
                        } else {
                            mRefreshLayout.finishLoadmore();
                        }
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }

                }
                break;
            // request article list
            case ARTICLE_LIST:
                if(msg.obj instanceof NSArticleListReqInfo){
                    NSArticleListReqInfo reqInfo = (NSArticleListReqInfo) msg.obj;
                    NSArticleListReqEvent event = new NSArticleListReqEvent(reqInfo);
                    NSArticleListRsp response = new NSArticleListRsp();
                    // The target-screen code from arg1 and the requested user id travel on the
                    // response object, so the response case can read them back from msg.obj.
                    response.setTo(msg.arg1);
                    response.setUserId(reqInfo.getUserId());
                    sendHttpMsg(event, response);
                }
                break;
            // article list response
            case 1806:
                if(msg.obj instanceof NSArticleListRsp){
                    NSArticleListRsp response = (NSArticleListRsp)msg.obj;
                    if(response.isOK()){
                        NSArticleListRspInfo rspInfo = response.getArticleListRspInfo();
                        List<NSArticleDetail> articleDetailList = rspInfo.getArticleList();
                        int to = response.getTo();
                        // to 1 comes from a circle tap and 2 from a real member's portrait tap;
                        // any other value navigates nowhere.
                        if(1 == to){
                            NSCircleDetail circleDetail = rspInfo.getCircleDetail();
                            NSCircleDetailBundleInfo bundleInfo = new NSCircleDetailBundleInfo(rspInfo.getTimestamp(), articleDetailList, circleDetail);
                            NSRouter.navigateToActivity(mActivity, "/moments/appnest/circle_detail/activity", bundleInfo);

                        }else if(2 == to){
                            NSUserInfo userInfo = rspInfo.getUserInfo();
                            // The user id saved at request time is written into the returned user
                            // info before that info is passed to the member screen.
                            userInfo.setUserId(response.getUserId());
                            NSRealMemberBundleInfo bundleInfo = new NSRealMemberBundleInfo(rspInfo.getTimestamp(), articleDetailList, userInfo);
                            NSRouter.navigateToActivity(mActivity, "/moments/appnest/member_article_list/activity", bundleInfo);
                        }
                    }else{
                        String resultMessage = response.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            // request article detail
            case ARTICLE_DETAIL:
                if (msg.obj instanceof NSArticleDetailReqInfo) {
                    NSArticleDetailReqInfo msgInfo = (NSArticleDetailReqInfo) msg.obj;
                    NSArticleDetailReqEvent event = new NSArticleDetailReqEvent(msgInfo);
                    NSArticleDetailRsp response = new NSArticleDetailRsp();
                    sendHttpMsg(event, response);
                }
                break;
            // article detail response
            case 1815:
                if (msg.obj instanceof NSArticleDetailRsp) {
                    NSArticleDetailRsp response = (NSArticleDetailRsp) msg.obj;

                    if (response.isOK()) {
                        NSArticleDetail articleDetail = response.getArticleDetailRspInfo().getArticleDetail();
                        NSArticleDetailBundleInfo bundleInfo = new NSArticleDetailBundleInfo(articleDetail);
                        // The detail is handed over as a sticky EventBus event posted before
                        // navigation, so it stays available when the detail activity starts and
                        // subscribes; the route itself carries no bundle.
                        EventBus.getDefault().postSticky(new NSArticleDetailBundleInfoEvent(bundleInfo));
                        NSRouter.navigateToActivity(mActivity, "/moments/appnest/article_detail/activity");

                    } else {
                        String resultMessage = response.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }

                }
                break;
            // request article reply
            case ARTICLE_REPLY:
                if (msg.obj instanceof NSArticleReplyReqInfo) {
                    NSArticleReplyReqInfo reqInfo = (NSArticleReplyReqInfo) msg.obj;
                    NSArticleReplyReqEvent event = new NSArticleReplyReqEvent(reqInfo);
                    NSArticleReplyRsp response = new NSArticleReplyRsp();
                    // Stores the article id on the response object alongside the reply request.
                    response.setCurrentArticleId(reqInfo.getArticleId());
                    sendHttpMsg(event, response);
                }
                break;
            // article reply response
            case 1809:
                if (msg.obj instanceof NSArticleReplyRsp) {
                    NSArticleReplyRsp response = (NSArticleReplyRsp) msg.obj;
                    if (response.isOK()) {
                        showToast(getString(R.string.ns_moments_hint_reply_success));

                    } else {
                        String resultMessage = response.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
        }
    }



    /**
     * Opens the comment input through nsCommentFun, which must already exist from initView. The
     * committed text, reply target and privacy choice are forwarded unchanged to sendReplyInfo.
     */
    public void showInputComment(View commentBtn, boolean isCommafterComment, String userName, String articleId, String replyId, boolean isAnonymous){
        nsCommentFun.inputComment(mActivity, mMessageListView, commentBtn, new NSCommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String content, boolean isReply, String replyId, boolean isPrivacyReply, String articleId) {
                sendReplyInfo(content, isReply, replyId, isPrivacyReply, articleId);

            }
        }, isCommafterComment, userName, articleId, replyId, isAnonymous);
    }
}
