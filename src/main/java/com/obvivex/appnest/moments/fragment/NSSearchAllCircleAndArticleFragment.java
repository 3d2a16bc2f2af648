package com.obvivex.appnest.moments.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivex.appnest.base.entity.NSCircleInfo;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.model.NSArticleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The "all" page of the search: the circles found, then the articles found.
 */
public class NSSearchAllCircleAndArticleFragment extends Fragment {
    RecyclerView mCircleAndArticleListView;
    private ResultAdapter mAdapter = new ResultAdapter();

    public NSSearchAllCircleAndArticleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCircleAndArticleListView = new RecyclerView(inflater.getContext());
        mCircleAndArticleListView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mCircleAndArticleListView.setAdapter(mAdapter);
        return mCircleAndArticleListView;
    }

    public void initData(List<NSArticleInfo> articles, List<NSCircleInfo> circles, String textSearched) {
        mAdapter.setData(articles, circles, textSearched);
    }

    /**
     * Rows of the search pages: circles (name and description) first, then articles (author and
     * text); the searched text is shown in colour.
     */
    static class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultHolder> {
        private List<Object> mItems = new ArrayList<>();
        private String mTextSearched;

        void setData(List<NSArticleInfo> articles, List<NSCircleInfo> circles, String textSearched) {
            mItems.clear();
            mTextSearched = textSearched;
            addData(articles, circles);
        }

        void addData(List<NSArticleInfo> articles, List<NSCircleInfo> circles) {
            if (circles != null) {
                mItems.addAll(circles);
            }
            if (articles != null) {
                mItems.addAll(articles);
            }
            notifyDataSetChanged();
        }

        @Override
        public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_moments_item_search_result, parent, false));
        }

        @Override
        public void onBindViewHolder(ResultHolder holder, int position) {
            Object item = mItems.get(position);
            if (item instanceof NSCircleInfo) {
                NSCircleInfo circle = (NSCircleInfo) item;
                holder.mTitleText.setText(highlight(circle.getCircleName()));
                holder.mContentText.setText(highlight(circle.getRemark()));
            } else {
                NSArticleInfo article = (NSArticleInfo) item;
                holder.mTitleText.setText(highlight(article.getUsername()));
                holder.mContentText.setText(highlight(article.getContent()));
            }
        }

        private CharSequence highlight(String text) {
            if (text == null) {
                return "";
            }
            SpannableString spannable = new SpannableString(text);
            if (!TextUtils.isEmpty(mTextSearched)) {
                int index = text.indexOf(mTextSearched);
                while (index >= 0) {
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#1E88E5")), index, index + mTextSearched.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = text.indexOf(mTextSearched, index + mTextSearched.length());
                }
            }
            return spannable;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        static class ResultHolder extends RecyclerView.ViewHolder {
            TextView mTitleText;
            TextView mContentText;

            ResultHolder(View itemView) {
                super(itemView);
                mTitleText = itemView.findViewById(R.id.ns_moments_search_title);
                mContentText = itemView.findViewById(R.id.ns_moments_search_content);
            }
        }
    }
}
