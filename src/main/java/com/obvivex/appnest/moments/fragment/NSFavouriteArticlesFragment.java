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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSArticleDetailBundleInfo;
import com.obvivex.appnest.base.bean.NSFavouriteArticlesBundleInfo;
import com.obvivex.appnest.base.entity.NSArticleDetail;
import com.obvivex.appnest.base.event.NSArticleDetailBundleInfoEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.articledetail.bean.NSArticleDetailReqInfo;
import com.obvivex.appnest.base.net.articledetail.req.NSArticleDetailReqEvent;
import com.obvivex.appnest.base.net.articledetail.rsp.NSArticleDetailRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.adapter.NSArticleAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The articles the user has favourited, as the bundle brings them; a tap opens the article.
 */
@Route(path = "/moments/appnest/favourite_articles/fragment")
public class NSFavouriteArticlesFragment extends NSBaseBackFragment {
    private NSTwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mArticleListView;

    private Activity mActivity;
    private NSArticleAdapter mArticleAdapter;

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

        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
    }

    private void initData() {
        setTitleText(getString(R.string.ns_moments_favourite_articles));
        if (mNSBaseBundleInfo instanceof NSFavouriteArticlesBundleInfo) {
            mArticleAdapter.setData(((NSFavouriteArticlesBundleInfo) mNSBaseBundleInfo).getArticleList());
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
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
                        NSArticleDetailBundleInfo bundleInfo = new NSArticleDetailBundleInfo(articleDetail);
                        bundleInfo.setFromFavourite(true);
                        EventBus.getDefault().postSticky(new NSArticleDetailBundleInfoEvent(bundleInfo));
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
