package com.obvivex.appnest.moments.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvivex.appnest.base.bean.NSArticleDetailBundleInfo;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.entity.NSArticleDetail;
import com.obvivex.appnest.base.event.NSArticleDetailBundleInfoEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.model.NSCommentFun;
import com.obvivex.appnest.moments.network.bean.NSArticleReplyReqInfo;
import com.obvivex.appnest.moments.network.req.NSArticleReplyReqEvent;
import com.obvivex.appnest.moments.network.rsp.NSArticleReplyRsp;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An article's page: the article (author, circle, text) with the comments and likes tabs. The
 * article comes as the sticky NSArticleDetailBundleInfoEvent; the comment tab and the menu open the
 * comment box, whose text is sent as an article reply.
 */
public class NSArticleDetailFragment extends NSBaseBackFragment {
    private static final String EXTRA_DATA = "bundle_data";

    NSTwinklingRefreshLayout mRefreshLayout;
    RecyclerView mArticleDetailView;
    TextView mCommentsText;
    TextView mLikesText;
    RelativeLayout mTranslucentCover;
    ImageView mMoreImageView;

    private Activity mActivity;
    private Unbinder mUnbinder;
    private NSArticleDetail mArticleDetail;
    private NSCommentFun mCommentFun;
    private ArticleAdapter mArticleAdapter;

    public static NSArticleDetailFragment newInstance(NSBaseBundleInfo bundleInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, bundleInfo);
        NSArticleDetailFragment fragment = new NSArticleDetailFragment();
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
        View view = inflater.inflate(R.layout.ns_moments_fragment_article_detail, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mNSBaseBundleInfo = (NSBaseBundleInfo) arguments.getSerializable(EXTRA_DATA);
        }
        mArticleAdapter = new ArticleAdapter();
        mArticleDetailView.setAdapter(mArticleAdapter);
        mArticleDetailView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        mCommentFun = new NSCommentFun(mActivity);
        mCommentFun.setViewTreeObserver(view);
        findBaseView(view);
        initButtonCallBack();
        setTitleText(getString(R.string.ns_moments_article_detail));
        if (mNSBaseBundleInfo instanceof NSArticleDetailBundleInfo) {
            showArticle((NSArticleDetailBundleInfo) mNSBaseBundleInfo);
        }
        EventBus.getDefault().register(this);
        selectTab(true);
        return attachToSwipeBack(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onArticleDetailBundleInfoEvent(NSArticleDetailBundleInfoEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        showArticle(event.getBundleInfo());
    }

    private void showArticle(NSArticleDetailBundleInfo bundleInfo) {
        mArticleDetail = bundleInfo.getArticleDetail();
        mArticleAdapter.notifyDataSetChanged();
    }

    private void selectTab(boolean comments) {
        mCommentsText.setSelected(comments);
        mLikesText.setSelected(!comments);
    }

    public void onMoreIconClicked() {
        if (mArticleDetail == null) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setItems(new String[]{getString(R.string.ns_moments_comment)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showInputComment(mMoreImageView);
                    }
                })
                .show();
    }

    public void onCommentLayoutClicked() {
        selectTab(true);
        if (mArticleDetail != null) {
            showInputComment(mCommentsText);
        }
    }

    public void onLikesLayoutClicked() {
        selectTab(false);
    }

    private void showInputComment(View anchor) {
        mCommentFun.inputComment(mActivity, mArticleDetailView, anchor, new NSCommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String content, boolean isReply, String replyId, boolean isPrivacyReply, String articleId) {
                NSArticleReplyReqInfo replyReqInfo = new NSArticleReplyReqInfo();
                replyReqInfo.setArticleId(articleId);
                replyReqInfo.setContent(content);
                if (isReply) {
                    replyReqInfo.setReplyId(replyId);
                }
                replyReqInfo.setIsPrivacyReply(isPrivacyReply ? 1 : 0);
                Message msg = new Message();
                // request article reply
                msg.what = 6409;
                msg.obj = replyReqInfo;
                sendHandlerMessage(msg);
            }
        }, false, mArticleDetail.getUserName(), mArticleDetail.getArticleId(), null, false);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // request article reply
            case 6409:
                if (msg.obj instanceof NSArticleReplyReqInfo) {
                    NSArticleReplyReqInfo reqInfo = (NSArticleReplyReqInfo) msg.obj;
                    NSArticleReplyRsp response = new NSArticleReplyRsp();
                    response.setCurrentArticleId(reqInfo.getArticleId());
                    sendHttpMsg(new NSArticleReplyReqEvent(reqInfo), response);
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

    /**
     * The article itself as the list's one row.
     */
    private class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleHolder> {

        @Override
        public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_moments_item_article, parent, false));
        }

        @Override
        public void onBindViewHolder(ArticleHolder holder, int position) {
            holder.mUserNameText.setText(mArticleDetail.getUserName());
            holder.mCircleNameText.setText(mArticleDetail.getCircleName());
            holder.mContentText.setText(mArticleDetail.getContent());
        }

        @Override
        public int getItemCount() {
            return mArticleDetail == null ? 0 : 1;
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
