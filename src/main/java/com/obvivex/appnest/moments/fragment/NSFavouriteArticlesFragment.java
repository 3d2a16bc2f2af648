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
    private ArticleAdapter mArticleAdapter;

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
        mArticleAdapter = new ArticleAdapter();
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
            case 6415:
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

    /**
     * One row per article: author, circle and text; a tap asks for the article's detail.
     */
    private class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleHolder> {
        private List<NSArticleDetail> mArticles = new ArrayList<>();

        void setData(List<NSArticleDetail> articles) {
            mArticles.clear();
            addData(articles);
        }

        void addData(List<NSArticleDetail> articles) {
            if (articles != null) {
                mArticles.addAll(articles);
            }
            notifyDataSetChanged();
        }

        @Override
        public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_moments_item_article, parent, false));
        }

        @Override
        public void onBindViewHolder(ArticleHolder holder, int position) {
            final NSArticleDetail article = mArticles.get(position);
            holder.mUserNameText.setText(article.getUserName());
            holder.mCircleNameText.setText(article.getCircleName());
            holder.mContentText.setText(article.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NSArticleDetailReqInfo reqInfo = new NSArticleDetailReqInfo();
                    reqInfo.setArticleId(article.getArticleId());
                    Message msg = new Message();
                    // request article detail
                    msg.what = 6415;
                    msg.obj = reqInfo;
                    sendHandlerMessage(msg);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mArticles.size();
        }

        class ArticleHolder extends RecyclerView.ViewHolder {
            TextView mUserNameText;
            TextView mCircleNameText;
            TextView mContentText;

            ArticleHolder(View itemView) {
                super(itemView);
                mUserNameText = itemView.findViewById(R.id.article_user_name);
                mCircleNameText = itemView.findViewById(R.id.article_circle_name);
                mContentText = itemView.findViewById(R.id.article_content);
            }
        }
    }
}
