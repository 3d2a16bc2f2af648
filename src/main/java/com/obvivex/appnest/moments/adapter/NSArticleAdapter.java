package com.obvivex.appnest.moments.adapter;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivex.appnest.base.entity.NSArticleDetail;
import com.obvivex.appnest.base.fragment.NSBaseFragment;
import com.obvivex.appnest.base.net.articledetail.bean.NSArticleDetailReqInfo;
import com.obvivex.appnest.moments.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles of a moments list, one row each: author, circle and text; a tap asks the fragment for
 * the article's detail (message 6415).
 */
public class NSArticleAdapter extends RecyclerView.Adapter<NSArticleAdapter.ArticleHolder> {
    private final NSBaseFragment mFragment;
    private List<NSArticleDetail> mArticles = new ArrayList<>();

    public NSArticleAdapter(NSBaseFragment fragment) {
        mFragment = fragment;
    }

    public void setData(List<NSArticleDetail> articles) {
        mArticles.clear();
        addData(articles);
    }

    public void addData(List<NSArticleDetail> articles) {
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
                msg.what = NSBaseFragment.ARTICLE_DETAIL;
                msg.obj = reqInfo;
                mFragment.sendHandlerMessage(msg);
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
