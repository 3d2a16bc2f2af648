package com.obvivex.appnest.moments.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obvivex.appnest.base.bean.NSArticleDetailBundleInfo;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSRealMemberBundleInfo;
import com.obvivex.appnest.base.entity.NSArticleDetail;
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
import com.obvivex.appnest.moments.adapter.NSArticleAdapter;
import com.obvivex.appnest.refreshlayout.Footer.NSLoadingView;
import com.obvivex.appnest.refreshlayout.NSRefreshListenerAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;
import com.obvivex.appnest.refreshlayout.header.progresslayout.NSProgressLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A member's articles: the first page from the bundle, older pages on load-more, all again on
 * refresh; a tap opens the article.
 */
public class NSMemberArticleListFragment extends NSBaseBackFragment {
    private static final String EXTRA_DATA = "bundle_data";

    private NSTwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mArticleListView;

    private Activity mActivity;
    private NSUserInfo mUserInfo;
    private NSArticleAdapter mArticleAdapter;
    /**
     * Paging cursor: 0 means the next reply replaces the list, any other value that it is appended.
     */
    private long mTimestamp;
    private boolean mAppend;

    public static NSMemberArticleListFragment newInstance(NSBaseBundleInfo bundleInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, bundleInfo);
        NSMemberArticleListFragment fragment = new NSMemberArticleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_moments_fragment_member_article_list, container, false);
        mRefreshLayout = view.findViewById(R.id.list_refresh_layout);
        mArticleListView = view.findViewById(R.id.article_list);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mNSBaseBundleInfo = (NSBaseBundleInfo) arguments.getSerializable(EXTRA_DATA);
        }
        initView();
        findBaseView(view);
        initButtonCallBack();
        initData();
        return attachToSwipeBack(view);
    }

    private void initView() {
        mArticleAdapter = new NSArticleAdapter(this);
        mArticleListView.setAdapter(mArticleAdapter);
        mArticleListView.setLayoutManager(new LinearLayoutManager(mActivity));

        NSProgressLayout headerView = new NSProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.ns_pull_to_refresh_color));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setBottomView(new NSLoadingView(mActivity));
        mRefreshLayout.setOnRefreshListener(new NSRefreshListenerAdapter() {
            @Override
            public void onRefresh(NSTwinklingRefreshLayout refreshLayout) {
                if (NSNetworkUtil.isNetworkAvailable(mActivity)) {
                    requestArticles(false);
                } else {
                    mRefreshLayout.finishRefreshing();
                    Toast.makeText(mActivity, getString(R.string.ns_moments_error_no_network), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
                if (NSNetworkUtil.isNetworkAvailable(mActivity)) {
                    requestArticles(true);
                } else {
                    mRefreshLayout.finishLoadmore();
                    Toast.makeText(mActivity, getString(R.string.ns_moments_error_no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initData() {
        setTitleText(getString(R.string.ns_moments_articles));
        if (mNSBaseBundleInfo instanceof NSRealMemberBundleInfo) {
            NSRealMemberBundleInfo bundleInfo = (NSRealMemberBundleInfo) mNSBaseBundleInfo;
            mUserInfo = bundleInfo.getUserInfo();
            mTimestamp = bundleInfo.getTimestamp();
            mArticleAdapter.setData(bundleInfo.getArticleList());
        }
    }

    private void requestArticles(boolean append) {
        mAppend = append;
        NSArticleListReqInfo reqInfo = new NSArticleListReqInfo();
        reqInfo.setUserId(mUserInfo == null ? null : mUserInfo.getUserId());
        reqInfo.setTimestamp(append ? mTimestamp : 0);
        Message msg = new Message();
        // request article list
        msg.what = ARTICLE_LIST;
        msg.obj = reqInfo;
        sendHandlerMessage(msg);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // request article list
            case ARTICLE_LIST:
                if (msg.obj instanceof NSArticleListReqInfo) {
                    sendHttpMsg(new NSArticleListReqEvent((NSArticleListReqInfo) msg.obj), new NSArticleListRsp());
                }
                break;
            // article list response
            case 1806:
                if (msg.obj instanceof NSArticleListRsp) {
                    NSArticleListRsp response = (NSArticleListRsp) msg.obj;
                    if (mAppend) {
                        mRefreshLayout.finishLoadmore();
                    } else {
                        mRefreshLayout.finishRefreshing();
                    }
                    if (response.isOK()) {
                        NSArticleListRspInfo rspInfo = response.getArticleListRspInfo();
                        if (mAppend) {
                            mArticleAdapter.addData(rspInfo.getArticleList());
                        } else {
                            mArticleAdapter.setData(rspInfo.getArticleList());
                        }
                        mTimestamp = rspInfo.getTimestamp();
                    } else {
                        String resultMessage = response.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            // request article detail
            case ARTICLE_DETAIL:
                if (msg.obj instanceof NSArticleDetailReqInfo) {
                    sendHttpMsg(new NSArticleDetailReqEvent((NSArticleDetailReqInfo) msg.obj), new NSArticleDetailRsp());
                }
                break;
            // article detail response
            case 1815:
                if (msg.obj instanceof NSArticleDetailRsp) {
                    NSArticleDetailRsp response = (NSArticleDetailRsp) msg.obj;
                    if (response.isOK()) {
                        NSArticleDetail articleDetail = response.getArticleDetailRspInfo().getArticleDetail();
                        EventBus.getDefault().postSticky(new NSArticleDetailBundleInfoEvent(new NSArticleDetailBundleInfo(articleDetail)));
                        NSRouter.navigateToActivity(mActivity, "/moments/appnest/article_detail/activity");
                    } else {
                        String resultMessage = response.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            default:
                break;
        }
    }

}
