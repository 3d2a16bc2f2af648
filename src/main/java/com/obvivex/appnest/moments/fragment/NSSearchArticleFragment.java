package com.obvivex.appnest.moments.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivex.appnest.moments.model.NSArticleInfo;

import java.util.List;

/**
 * The "articles" page of the search: the articles found, the searched text highlighted.
 */
public class NSSearchArticleFragment extends Fragment {
    RecyclerView mArticleListView;
    private NSSearchAllCircleAndArticleFragment.ResultAdapter mAdapter = new NSSearchAllCircleAndArticleFragment.ResultAdapter();

    public NSSearchArticleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mArticleListView = new RecyclerView(inflater.getContext());
        mArticleListView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mArticleListView.setAdapter(mAdapter);
        return mArticleListView;
    }

    public void initData(List<NSArticleInfo> articles, String textSearched) {
        mAdapter.setData(articles, null, textSearched);
    }

    public void addData(List<NSArticleInfo> articles) {
        mAdapter.addData(articles, null);
    }
}
