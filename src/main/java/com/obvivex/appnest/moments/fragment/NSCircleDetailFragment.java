package com.obvivex.appnest.moments.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvivex.appnest.base.bean.NSArticleDetailBundleInfo;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSCircleDetailBundleInfo;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.entity.NSArticleDetail;
import com.obvivex.appnest.base.entity.NSCircleDetail;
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
import com.obvivex.appnest.moments.common.NSEditCircleBundleInfo;
import com.obvivex.appnest.moments.common.NSMemberListBundleInfo;
import com.obvivex.appnest.moments.event.NSAdminTransferEvent;
import com.obvivex.appnest.moments.event.NSBackgroundListEvent;
import com.obvivex.appnest.moments.event.NSMemberListEvent;
import com.obvivex.appnest.moments.event.NSModifyCircleEvent;
import com.obvivex.appnest.moments.network.bean.NSCircleFollowUsersReqInfo;
import com.obvivex.appnest.moments.network.bean.NSCircleFollowUsersRspInfo;
import com.obvivex.appnest.moments.network.req.NSCircleFollowUsersReqEvent;
import com.obvivex.appnest.moments.network.rsp.NSCircleFollowUsersRsp;
import com.obvivex.appnest.refreshlayout.Footer.NSLoadingView;
import com.obvivex.appnest.refreshlayout.NSRefreshListenerAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;
import com.obvivex.appnest.refreshlayout.header.progresslayout.NSProgressLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A circle's page: cover, name, description, followers, owner and whether the user follows it on
 * top, its articles below (first page from the bundle, older pages on load-more, all again on
 * refresh). The followers open the member list; the right title icon offers editing the circle.
 * It shows what the member list, the ownership transfer and the background list change.
 */
public class NSCircleDetailFragment extends NSBaseBackFragment {
    private static final String EXTRA_DATA = "bundle_data";

    Toolbar mToolbar;
    RelativeLayout mTopBar;
    AppBarLayout mAppBarLayout;
    NSTwinklingRefreshLayout mRefreshLayout;
    RecyclerView mArticleListView;
    RelativeLayout mTranslucentCover;
    RelativeLayout mBackgroundLayout;
    ImageView mPortraitLayout;
    TextView mCircleNameText;
    TextView mCircleDescriptionText;
    TextView mFollowIcon;
    TextView mFollowerNumberText;
    LinearLayout mFollowerNumberLayout;
    TextView mCircleOwnerText;
    LinearLayout mCircleOwnerLayout;

    private Activity mActivity;
    private Unbinder mUnbinder;
    private NSCircleDetail mCircleDetail;
    private NSArticleAdapter mArticleAdapter;
    /**
     * Paging cursor: 0 means the next reply replaces the list, any other value that it is appended.
     */
    private long mTimestamp;
    private boolean mAppend;

    public static NSCircleDetailFragment newInstance(NSBaseBundleInfo bundleInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, bundleInfo);
        NSCircleDetailFragment fragment = new NSCircleDetailFragment();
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
        View view = inflater.inflate(R.layout.ns_moments_fragment_circle_detail, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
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
        mFollowerNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCircleDetail != null) {
                    NSCircleFollowUsersReqInfo reqInfo = new NSCircleFollowUsersReqInfo();
                    reqInfo.setCircleId(mCircleDetail.getCircleId());
                    reqInfo.setOwnerId(mCircleDetail.getOwnerId());
                    reqInfo.setIndex(1);
                    reqInfo.setType(0);
                    Message msg = new Message();
                    // request circle follow users
                    msg.what = CIRCLE_FOLLOW_USERS;
                    msg.obj = reqInfo;
                    sendHandlerMessage(msg);
                }
            }
        });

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
        if (mNSBaseBundleInfo instanceof NSCircleDetailBundleInfo) {
            NSCircleDetailBundleInfo bundleInfo = (NSCircleDetailBundleInfo) mNSBaseBundleInfo;
            mCircleDetail = bundleInfo.getCircleDetail();
            mTimestamp = bundleInfo.getTimestamp();
            mArticleAdapter.setData(bundleInfo.getArticleList());
            showCircle();
        }
    }

    private void showCircle() {
        if (mCircleDetail == null) {
            return;
        }
        setTitleText(mCircleDetail.getCircleName());
        mCircleNameText.setText(mCircleDetail.getCircleName());
        mCircleDescriptionText.setText(mCircleDetail.getRemark());
        mFollowerNumberText.setText(String.valueOf(mCircleDetail.getFollowers()));
        mCircleOwnerText.setText(mCircleDetail.getOwnerName());
        mFollowIcon.setText(mCircleDetail.getFollowed() == 1 ? R.string.ns_moments_followed_circles : R.string.ns_moments_follow);
        Glide.with(mActivity)
                .load(NSDownloadManager.getDownloadBaseUrl() + mCircleDetail.getCoverImg())
                .apply(new RequestOptions().placeholder(R.drawable.ns_sdk_background_placeholder))
                .into(mPortraitLayout);
    }

    private void requestArticles(boolean append) {
        mAppend = append;
        NSArticleListReqInfo reqInfo = new NSArticleListReqInfo();
        reqInfo.setCircleId(mCircleDetail == null ? null : mCircleDetail.getCircleId());
        reqInfo.setTimestamp(append ? mTimestamp : 0);
        Message msg = new Message();
        // request article list
        msg.what = ARTICLE_LIST;
        msg.obj = reqInfo;
        sendHandlerMessage(msg);
    }

    /**
     * The right title icon: a menu whose one entry opens the circle for editing.
     */
    public void onMoreIconClicked() {
        if (mCircleDetail == null) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setItems(new String[]{getString(R.string.ns_moments_edit_circle)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NSRouter.navigateToActivity(mActivity, "/moments/appnest/add_edit_community/activity",
                                new NSEditCircleBundleInfo(mCircleDetail), NSRouter.OpenTarget._SELF);
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyCircleEvent(NSModifyCircleEvent event) {
        mCircleDetail = event.getCircleDetail();
        showCircle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberListEvent(NSMemberListEvent event) {
        if (mCircleDetail != null) {
            mCircleDetail.setFollowers(event.getTotal());
            showCircle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdminTransferEvent(NSAdminTransferEvent event) {
        if (mCircleDetail != null && mCircleDetail.getCircleId().equals(event.getCircleId())) {
            mCircleDetail.setOwnerId(event.getNewOwnerId());
            mCircleDetail.setOwnerName(event.getNewOwnerName());
            mCircleDetail.setFollowers(event.getTotal());
            showCircle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundListEvent(NSBackgroundListEvent event) {
        if (mCircleDetail != null && mCircleDetail.getCircleId().equals(event.getCircleId())) {
            Glide.with(mActivity)
                    .load(NSDownloadManager.getDownloadBaseUrl() + event.getFileId())
                    .into((ImageView) mBackgroundLayout.findViewById(R.id.background_image));
        }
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
            // request circle follow users
            case CIRCLE_FOLLOW_USERS:
                if (msg.obj instanceof NSCircleFollowUsersReqInfo) {
                    sendHttpMsg(new NSCircleFollowUsersReqEvent((NSCircleFollowUsersReqInfo) msg.obj), new NSCircleFollowUsersRsp());
                }
                break;
            // circle follow users response: the first page opens the member list
            case 1823:
                if (msg.obj instanceof NSCircleFollowUsersRsp) {
                    NSCircleFollowUsersRsp response = (NSCircleFollowUsersRsp) msg.obj;
                    if (response.isOK()) {
                        NSCircleFollowUsersRspInfo rspInfo = response.getCircleFollowUsersRspInfo();
                        NSRouter.navigateToActivity(mActivity, "/moments/appnest/member_list/activity", new NSMemberListBundleInfo(
                                rspInfo.getFollowUsers(), rspInfo.getTotal(), mCircleDetail.getOwnerId(), mCircleDetail.getCircleId()));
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

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        mUnbinder.unbind();
    }

}
