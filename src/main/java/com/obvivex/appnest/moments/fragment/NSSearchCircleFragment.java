package com.obvivex.appnest.moments.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivex.appnest.base.entity.NSCircleInfo;

import java.util.List;

/**
 * The "circles" page of the search: the circles found, the searched text highlighted.
 */
public class NSSearchCircleFragment extends Fragment {
    RecyclerView mCircleListView;
    private NSSearchAllCircleAndArticleFragment.ResultAdapter mAdapter = new NSSearchAllCircleAndArticleFragment.ResultAdapter();

    public NSSearchCircleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCircleListView = new RecyclerView(inflater.getContext());
        mCircleListView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mCircleListView.setAdapter(mAdapter);
        return mCircleListView;
    }

    public void initData(List<NSCircleInfo> circles, String textSearched) {
        mAdapter.setData(null, circles, textSearched);
    }

    public void addData(List<NSCircleInfo> circles) {
        mAdapter.addData(null, circles);
    }
}
