package com.obvivex.appnest.moments.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSCircleDetailBundleInfo;
import com.obvivex.appnest.base.bean.NSCircleListBundleInfo;
import com.obvivex.appnest.base.entity.NSCircleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.articlelist.bean.NSArticleListReqInfo;
import com.obvivex.appnest.base.net.articlelist.bean.NSArticleListRspInfo;
import com.obvivex.appnest.base.net.articlelist.req.NSArticleListReqEvent;
import com.obvivex.appnest.base.net.articlelist.rsp.NSArticleListRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.adapter.NSSelectCircleAdapter;
import com.obvivex.appnest.moments.event.NSCreateCircleEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's circles: the followed ones, then the recommended ones. A tap asks for the circle's
 * articles and opens the circle's page with them. A circle the user creates joins the followed ones.
 */
@Route(path = "/moments/appnest/community_list/fragment")
public class NSCircleListFragment extends NSBaseBackFragment {

    private Activity mActivity;
    private NSSelectCircleAdapter mConcernAdapter;
    private List<NSCircleInfo> mConcerns = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_moments_fragment_circle_list, container, false);
        NSSelectCircleAdapter.OnItemClickListener listener = new NSSelectCircleAdapter.OnItemClickListener() {
            @Override
            public void onCircleClicked(NSCircleInfo circleInfo) {
                NSArticleListReqInfo reqInfo = new NSArticleListReqInfo();
                reqInfo.setCircleId(circleInfo.getCircleId());
                Message msg = new Message();
                // request article list
                msg.what = ARTICLE_LIST;
                msg.obj = reqInfo;
                sendHandlerMessage(msg);
            }
        };
        mConcernAdapter = new NSSelectCircleAdapter();
        NSSelectCircleAdapter recommendAdapter = new NSSelectCircleAdapter();
        mConcernAdapter.setOnItemClickListener(listener);
        recommendAdapter.setOnItemClickListener(listener);
        RecyclerView concernList = view.findViewById(R.id.concern_list);
        RecyclerView recommendList = view.findViewById(R.id.recommend_list);
        concernList.setLayoutManager(new LinearLayoutManager(mActivity));
        recommendList.setLayoutManager(new LinearLayoutManager(mActivity));
        concernList.setAdapter(mConcernAdapter);
        recommendList.setAdapter(recommendAdapter);
        if (mNSBaseBundleInfo instanceof NSCircleListBundleInfo) {
            NSCircleListBundleInfo bundleInfo = (NSCircleListBundleInfo) mNSBaseBundleInfo;
            if (bundleInfo.getConcerns() != null) {
                mConcerns.addAll(bundleInfo.getConcerns());
            }
            mConcernAdapter.setData(mConcerns);
            recommendAdapter.setData(bundleInfo.getRecommends());
        }
        findBaseView(view);
        initButtonCallBack();
        setTitleText(getString(R.string.ns_moments_communities));
        EventBus.getDefault().register(this);
        return attachToSwipeBack(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateCircleEvent(NSCreateCircleEvent event) {
        mConcerns.add(event.getCircleInfo());
        mConcernAdapter.setData(mConcerns);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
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
                    if (response.isOK()) {
                        NSArticleListRspInfo rspInfo = response.getArticleListRspInfo();
                        NSCircleDetailBundleInfo bundleInfo = new NSCircleDetailBundleInfo(rspInfo.getTimestamp(), rspInfo.getArticleList(), rspInfo.getCircleDetail());
                        NSRouter.navigateToActivity(mActivity, "/moments/appnest/circle_detail/activity", bundleInfo);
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
