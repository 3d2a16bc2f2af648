package com.obvivex.appnest.moments.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSArticleDetailBundleInfo;
import com.obvivex.appnest.base.bean.NSOpenModuleInfo;
import com.obvivex.appnest.base.entity.NSArticleDetail;
import com.obvivex.appnest.base.entity.NSCircleInfo;
import com.obvivex.appnest.base.event.NSArticleDetailBundleInfoEvent;
import com.obvivex.appnest.base.event.NSPopWindowDismissEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.articledetail.bean.NSArticleDetailReqInfo;
import com.obvivex.appnest.base.net.articledetail.req.NSArticleDetailReqEvent;
import com.obvivex.appnest.base.net.articledetail.rsp.NSArticleDetailRsp;
import com.obvivex.appnest.base.net.articlelist.bean.NSArticleListReqInfo;
import com.obvivex.appnest.base.net.articlelist.bean.NSArticleListRspInfo;
import com.obvivex.appnest.base.net.articlelist.req.NSArticleListReqEvent;
import com.obvivex.appnest.base.net.articlelist.rsp.NSArticleListRsp;
import com.obvivex.appnest.base.net.concernlist.bean.NSConcernListReqInfo;
import com.obvivex.appnest.base.net.concernlist.req.NSConcernListReqEvent;
import com.obvivex.appnest.base.net.concernlist.rsp.NSConcernListRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSNetworkUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.adapter.NSArticleAdapter;
import com.obvivex.appnest.moments.R2;
import com.obvivex.appnest.moments.adapter.NSSelectCircleAdapter;
import com.obvivex.appnest.moments.common.NSMomentsBundleInfo;
import com.obvivex.appnest.moments.event.NSRefreshMomentsEvent;
import com.obvivex.appnest.moments.event.NSTranslucentCoverEvent;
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
 * 微吧首页: the articles of the followed circles, newest first, older pages on load-more. The title
 * opens the list of followed circles; picking one shows only that circle's articles. The right icons
 * open the search and the post type page (on the circle shown).
 */
@Route(path = "/moments/appnest/moments/fragment")
public class NSMomentsFragment extends NSBaseBackFragment {

    @BindView(R2.id.icon)
    ImageView mTitleIcon;
    @BindView(R2.id.top_bar)
    View mTopBar;
    @BindView(R2.id.root_layout)
    RelativeLayout mRootLayout;
    @BindView(R2.id.article_list)
    RecyclerView mArticleList;
    @BindView(R2.id.list_refresh_layout)
    NSTwinklingRefreshLayout mRefreshLayout;
    @BindView(R2.id.translucent_cover)
    RelativeLayout mTranslucentCover;

    private Activity mActivity;
    private Unbinder mUnbinder;
    private NSArticleAdapter mArticleAdapter;
    private NSSelectCircleAdapter mCircleAdapter;
    /**
     * Paging cursor: 0 means the next reply replaces the list, any other value that it is appended.
     */
    private long mTimestamp = 0;
    /**
     * Reply object of the article request last sent; replies to older requests are ignored.
     */
    private NSArticleListRsp mPendingArticleListRsp;
    /**
     * The circle whose articles are shown; null shows all followed circles.
     */
    private NSCircleInfo mCircleInfo;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_moments_fragment_moments, container, false);
        EventBus.getDefault().register(this);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        findBaseView(view);
        initButtonCallBack();
        initRightButtonCallBack();
        mRightImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSRouter.navigateToActivity(mActivity, "/moments/appnest/search_community_and_article/activity");
            }
        });
        initData();
        // As a tab the page has no back button; opened from an app it can be swiped away.
        if (mNSBaseBundleInfo instanceof NSOpenModuleInfo) {
            return attachToSwipeBack(view);
        }
        return view;
    }

    private void initView(View view) {
        mArticleAdapter = new NSArticleAdapter(this);
        mArticleList.setAdapter(mArticleAdapter);
        mArticleList.setLayoutManager(new LinearLayoutManager(mActivity));

        mCircleAdapter = new NSSelectCircleAdapter();
        mCircleAdapter.setOnItemClickListener(new NSSelectCircleAdapter.OnItemClickListener() {
            @Override
            public void onCircleClicked(NSCircleInfo circleInfo) {
                mCircleInfo = circleInfo.getCircleId() == null ? null : circleInfo;
                setTitleText(circleInfo.getCircleName());
                hideCommunities();
                requestArticles(0);
            }
        });
        RecyclerView circleListView = view.findViewById(R.id.community_list);
        circleListView.setAdapter(mCircleAdapter);
        circleListView.setLayoutManager(new LinearLayoutManager(mActivity));
        mTranslucentCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCommunities();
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
                    requestArticles(0);
                } else {
                    mRefreshLayout.finishRefreshing();
                    Toast.makeText(mActivity, getString(R.string.ns_moments_error_no_network), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
                if (NSNetworkUtil.isNetworkAvailable(mActivity)) {
                    requestArticles(mTimestamp);
                } else {
                    mRefreshLayout.finishLoadmore();
                    Toast.makeText(mActivity, getString(R.string.ns_moments_error_no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void findBaseView(View contentView) {
        super.findBaseView(contentView);
        if (mNSBaseBundleInfo instanceof NSOpenModuleInfo) {
            setTitleText(((NSOpenModuleInfo) mNSBaseBundleInfo).titleText);
        } else {
            hideLeftBtnLayout();
        }
    }

    /**
     * No progress dialog: the tab is built with the main screen, the list fills when the reply comes.
     */
    protected void initData() {
        requestArticles(0);
    }

    private void requestArticles(long timestamp) {
        mTimestamp = timestamp;
        NSArticleListReqInfo reqInfo = new NSArticleListReqInfo();
        reqInfo.setCircleId(mCircleInfo == null ? null : mCircleInfo.getCircleId());
        reqInfo.setTimestamp(timestamp);
        Message msg = new Message();
        // request article list
        msg.what = ARTICLE_LIST;
        msg.obj = reqInfo;
        sendHandlerMessage(msg);
    }

    /**
     * The post icon: the post type page, on the circle shown.
     */
    @Override
    protected void onRightButtonClick(View v) {
        NSRouter.navigateToActivity(mActivity, "/moments/appnest/article_type/activity", new NSMomentsBundleInfo(mCircleInfo));
    }

    /**
     * The title's click: opens the followed circles (asked from the server each time) or closes them.
     */
    @OnClick(R2.id.center_layout)
    public void showOrHideCommunities() {
        if (mTranslucentCover.getVisibility() == View.VISIBLE) {
            hideCommunities();
        } else {
            // request concern list
            sendHandlerMessage(CONCERN_LIST);
        }
    }

    private void showCommunities(List<NSCircleInfo> concerns) {
        List<NSCircleInfo> circleList = new ArrayList<>();
        circleList.add(new NSCircleInfo(null, 0, null, getString(R.string.ns_moments_all_circles), null, null));
        if (concerns != null) {
            circleList.addAll(concerns);
        }
        mCircleAdapter.setData(circleList);
        mTranslucentCover.setVisibility(View.VISIBLE);
        mTitleIcon.setRotation(180);
        EventBus.getDefault().post(new NSTranslucentCoverEvent(true));
    }

    private void hideCommunities() {
        if (mTranslucentCover.getVisibility() != View.VISIBLE) {
            return;
        }
        mTranslucentCover.setVisibility(View.GONE);
        mTitleIcon.setRotation(0);
        EventBus.getDefault().post(new NSTranslucentCoverEvent(false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMomentsEvent(NSRefreshMomentsEvent event) {
        requestArticles(0);
    }

    /**
     * A tap on the main screen's cover closes the circle list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopWindowDismissEvent(NSPopWindowDismissEvent event) {
        hideCommunities();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideCommunities();
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // request article list
            case ARTICLE_LIST:
                if (msg.obj instanceof NSArticleListReqInfo) {
                    mPendingArticleListRsp = new NSArticleListRsp();
                    sendHttpMsg(new NSArticleListReqEvent((NSArticleListReqInfo) msg.obj), mPendingArticleListRsp);
                }
                break;
            // article list response
            case 1806:
                if (msg.obj instanceof NSArticleListRsp) {
                    if (msg.obj != mPendingArticleListRsp) {
                        mRefreshLayout.finishLoadmore();
                        break;
                    }
                    NSArticleListRsp response = (NSArticleListRsp) msg.obj;
                    boolean append = mTimestamp != 0;
                    if (append) {
                        mRefreshLayout.finishLoadmore();
                    } else {
                        mRefreshLayout.finishRefreshing();
                    }
                    if (response.isOK()) {
                        NSArticleListRspInfo rspInfo = response.getArticleListRspInfo();
                        if (append) {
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
            // request concern list
            case CONCERN_LIST:
                sendHttpMsg(new NSConcernListReqEvent(new NSConcernListReqInfo()), new NSConcernListRsp());
                break;
            // concern list response
            case 1805:
                if (msg.obj instanceof NSConcernListRsp) {
                    NSConcernListRsp response = (NSConcernListRsp) msg.obj;
                    if (response.isOK()) {
                        showCommunities(response.getConcernListRspInfo().getConcerns());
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
