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
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.articledetail.bean.NSArticleDetailReqInfo;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.model.NSCircleMessage;
import com.obvivex.appnest.moments.model.NSCommentFun;
import com.obvivex.appnest.moments.network.bean.NSArticleReplyReqInfo;
import com.obvivex.appnest.moments.network.req.NSArticleLikeListReqEvent;
import com.obvivex.appnest.moments.network.req.NSArticleLikeReqEvent;
import com.obvivex.appnest.moments.network.req.NSArticleReplyListReqEvent;
import com.obvivex.appnest.moments.network.req.NSArticleReplyReqEvent;
import com.obvivex.appnest.moments.network.rsp.NSArticleLikeListRsp;
import com.obvivex.appnest.moments.network.rsp.NSArticleLikeRsp;
import com.obvivex.appnest.moments.network.rsp.NSArticleReplyListRsp;
import com.obvivex.appnest.moments.network.rsp.NSArticleReplyRsp;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An article's page: the article (author, circle, text), under it its comments or its likes by the
 * selected tab, each asked from the server. The article comes as the sticky
 * NSArticleDetailBundleInfoEvent; the comment tab and the menu open the comment box, whose text is
 * sent as an article reply; the menu also likes the article.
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
    private boolean mCommentsShown = true;
    /**
     * The comments or the likes, by the selected tab.
     */
    private List<NSCircleMessage> mEntries = new ArrayList<>();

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
        showRightImage(R.drawable.ns_sdk_nav_more_on_title_bar);
        selectTab(true);
        if (mNSBaseBundleInfo instanceof NSArticleDetailBundleInfo) {
            showArticle((NSArticleDetailBundleInfo) mNSBaseBundleInfo);
        }
        EventBus.getDefault().register(this);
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
        requestEntries();
    }

    private void selectTab(boolean comments) {
        mCommentsText.setSelected(comments);
        mLikesText.setSelected(!comments);
        mCommentsShown = comments;
        mEntries.clear();
        mArticleAdapter.notifyDataSetChanged();
        requestEntries();
    }

    /**
     * Asks for the comments or the likes of the article, by the selected tab.
     */
    private void requestEntries() {
        if (mArticleDetail != null) {
            sendArticleMessage(mCommentsShown ? ARTICLE_REPLY_LIST : ARTICLE_LIKE_LIST);
        }
    }

    private void sendArticleMessage(int what) {
        NSArticleDetailReqInfo reqInfo = new NSArticleDetailReqInfo();
        reqInfo.setArticleId(mArticleDetail.getArticleId());
        Message msg = new Message();
        msg.what = what;
        msg.obj = reqInfo;
        sendHandlerMessage(msg);
    }

    public void onMoreIconClicked() {
        if (mArticleDetail == null) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setItems(new String[]{getString(R.string.ns_moments_comment), getString(R.string.ns_moments_like)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            showInputComment(mMoreImageView);
                        } else {
                            // request article like
                            sendArticleMessage(ARTICLE_LIKE);
                        }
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
                msg.what = ARTICLE_REPLY;
                msg.obj = replyReqInfo;
                sendHandlerMessage(msg);
            }
        }, false, mArticleDetail.getUserName(), mArticleDetail.getArticleId(), null, false);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // request article reply
            case ARTICLE_REPLY:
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
                        selectTab(true);
                    } else {
                        String resultMessage = response.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            // request article like, like list, reply list
            case ARTICLE_LIKE:
            case ARTICLE_LIKE_LIST:
            case ARTICLE_REPLY_LIST:
                if (msg.obj instanceof NSArticleDetailReqInfo) {
                    NSArticleDetailReqInfo reqInfo = (NSArticleDetailReqInfo) msg.obj;
                    if (msg.what == ARTICLE_LIKE) {
                        sendHttpMsg(new NSArticleLikeReqEvent(reqInfo), new NSArticleLikeRsp());
                    } else if (msg.what == ARTICLE_LIKE_LIST) {
                        sendHttpMsg(new NSArticleLikeListReqEvent(reqInfo), new NSArticleLikeListRsp());
                    } else {
                        sendHttpMsg(new NSArticleReplyListReqEvent(reqInfo), new NSArticleReplyListRsp());
                    }
                }
                break;
            // article like response: the likes are shown
            case 1807:
                if (msg.obj instanceof NSArticleLikeRsp) {
                    NSArticleLikeRsp response = (NSArticleLikeRsp) msg.obj;
                    if (response.isOK()) {
                        selectTab(false);
                    } else {
                        String resultMessage = response.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            // like list and reply list responses, shown while their tab is selected
            case 1808:
            case 1811:
                if (msg.obj instanceof NSArticleLikeListRsp && !mCommentsShown) {
                    showEntries((NSArticleLikeListRsp) msg.obj, ((NSArticleLikeListRsp) msg.obj).getLikes());
                } else if (msg.obj instanceof NSArticleReplyListRsp && mCommentsShown) {
                    showEntries((NSArticleReplyListRsp) msg.obj, ((NSArticleReplyListRsp) msg.obj).getComments());
                }
                break;
            default:
                break;
        }
    }

    private void showEntries(NSBaseResponseMsg response, List<NSCircleMessage> entries) {
        if (response.isOK()) {
            mEntries.clear();
            mEntries.addAll(entries);
            mArticleAdapter.notifyDataSetChanged();
        } else {
            String resultMessage = response.getResultMessage();
            showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * The article as the list's first row, then one row per comment or like.
     */
    private class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleHolder> {

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.ns_moments_item_article : R.layout.ns_moments_item_comment;
            return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), viewType == 0);
        }

        @Override
        public void onBindViewHolder(ArticleHolder holder, int position) {
            if (position == 0) {
                holder.mUserNameText.setText(mArticleDetail.getUserName());
                holder.mCircleNameText.setText(mArticleDetail.getCircleName());
                holder.mContentText.setText(mArticleDetail.getContent());
            } else {
                NSCircleMessage entry = mEntries.get(position - 1);
                holder.mUserNameText.setText(entry.getUserName());
                holder.mContentText.setText(entry.getContent());
                holder.mContentText.setVisibility(mCommentsShown ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mArticleDetail == null ? 0 : 1 + mEntries.size();
        }

        class ArticleHolder extends RecyclerView.ViewHolder {
            TextView mUserNameText;
            TextView mCircleNameText;
            TextView mContentText;

            ArticleHolder(View itemView, boolean article) {
                super(itemView);
                mUserNameText = itemView.findViewById(article ? R.id.article_user_name : R.id.comment_user_name);
                mCircleNameText = itemView.findViewById(R.id.article_circle_name);
                mContentText = itemView.findViewById(article ? R.id.article_content : R.id.comment_content);
            }
        }
    }
}
