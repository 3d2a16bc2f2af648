/*
 * Shows a list of circles taken from the page's bundle info and lets the user pick one. A pick is
 * posted on the default EventBus as NSCircleSelectedEvent, and then the fragment closes itself, so
 * a caller learns the choice only by subscribing to that event. The page is reached through the
 * router path on the class, and its view is wrapped for swipe-back.
 */
package com.obvivex.appnest.moments.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.entity.NSCircleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.R2;
import com.obvivex.appnest.moments.adapter.NSSelectCircleAdapter;
import com.obvivex.appnest.moments.common.NSAddArticleBundleInfo;
import com.obvivex.appnest.moments.event.NSCircleSelectedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择所有圈子页
 */
@Route(path = "/moments/appnest/select_community/fragment")
public class NSSelectCircleFragment extends NSBaseBackFragment {
    @BindView(R2.id.circle_list)
    RecyclerView mCircleListView;


    /**
     * Views are bound before findBaseView sets the title, and the swipe-back wrapper, not the
     * inflated layout, is returned as the fragment's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ns_moments_fragment_select_circle, container, false);
        initView(contentView);
        findBaseView(contentView);
        initButtonCallBack();
        initData();
        return attachToSwipeBack(contentView);
    }

    private void initView(View contentView) {
        ButterKnife.bind(this, contentView);
        //init recycle view
        NSSelectCircleAdapter circleAdapter = new NSSelectCircleAdapter();
        circleAdapter.setOnItemClickListener(mOnItemClickListener);
        mCircleListView.setAdapter(circleAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contentView.getContext());
        mCircleListView.setLayoutManager(linearLayoutManager);
        //update data
        if(null != mNSBaseBundleInfo && mNSBaseBundleInfo instanceof NSAddArticleBundleInfo){
            circleAdapter.setData(((NSAddArticleBundleInfo)mNSBaseBundleInfo).getCircleInfoList());
        }

    }

    @Override
    protected void findBaseView(View contentView) {
        super.findBaseView(contentView);
        setTitleText(getString(R.string.ns_moments_select_circle));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets a true visibility hint again on each resume, so code reacting to setUserVisibleHint
        // runs after a resume too.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void initHandler(Message msg) {
        // No message is handled; every message falls through to the default.
        switch (msg.what) {
            default:
                break;
        }
    }

    protected void initData(){

    }

    private NSSelectCircleAdapter.OnItemClickListener mOnItemClickListener = new NSSelectCircleAdapter.OnItemClickListener(){

        @Override
        public void onCircleClicked(NSCircleInfo circleInfo) {
            // The event is posted first and the page is closed after it.
            EventBus.getDefault().post(new NSCircleSelectedEvent(circleInfo));
            closeFragment();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
