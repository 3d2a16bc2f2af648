/*
 * Takes an intent shared into the app and routes it to the add-article screen for moments. The
 * intent comes from the newInstance arguments on first view creation, or through onNewIntent
 * afterwards. Either way it goes to the share presenter, which calls back with the login page or
 * toArticlePublishPage. The contact selection callbacks do nothing here. EventBus registration
 * lasts as long as the view, and every page event calls toNextPage.
 */
package com.obvivex.appnest.fragment.interceptor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obvivex.appnest.R;
import com.obvivex.appnest.base.mvp.NSBaseMvpFragment;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.event.NSPageEvent;
import com.obvivex.appnest.moments.common.NSArticleTypeBundleInfo;
import com.obvivex.appnest.moments.common.NSLinkInfo;
import com.obvivex.appnest.mvp.presenter.NSShareInterceptorPresenter;
import com.obvivex.appnest.mvp.presenter.impl.NSShareInterceptorPresenterImpl;
import com.obvivex.appnest.mvp.view.fragment_view.NSShareInterceptorFragmentView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NSMomentsShareInterceptorFragment extends NSBaseMvpFragment<NSShareInterceptorPresenter> implements NSShareInterceptorFragmentView {
    public NSMomentsShareInterceptorFragment() {
        // Required empty public constructor
    }

    public static NSMomentsShareInterceptorFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        // This key must match the one initData reads back.
        args.putParcelable("received_intent", intent);
        NSMomentsShareInterceptorFragment fragment = new NSMomentsShareInterceptorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createVSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.ns_fragment_moments_share_interceptor, container, false);
        ButterKnife.bind(this, mContentView);
        findBaseView(mContentView);
        initData();
        return mContentView;
    }

    protected void initData() {
        // Must be matched by the unregister in onDestroyView, because EventBus throws on a second
        // registration.
        EventBus.getDefault().register(this);

        Bundle bundleParams = getArguments();
        // Without arguments no intent is shared, yet the EventBus registration still happens.
        if (bundleParams != null) {
            Intent intent = bundleParams.getParcelable("received_intent");
            mPresenter.share(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected NSShareInterceptorPresenter initInjector() {
        return new NSShareInterceptorPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Null intents are ignored.
        if (intent != null) {
            mPresenter.share(intent);
        }
    }

    @Override
    public void initHandler(Message msg) {
        mPresenter.initHandler(msg);
    }

    @Override
    public void toLoginPage() {
        gotoLoginPage();
    }

    @Override
    public void toArticlePublishPage(String title, String content, int imgIndex) {
        // Title, content and image index are wrapped as a link, and the article is published as
        // the TEXT type with a null second argument.
        NSLinkInfo linkInfo = new NSLinkInfo(content, title, imgIndex);
        NSArticleTypeBundleInfo articleType = new NSArticleTypeBundleInfo(NSArticleTypeBundleInfo.TYPE.TEXT, null, linkInfo);
        NSRouter.navigateToActivity(mActivity, "/moments/appnest/add_article/activity", articleType, NSRouter.OpenTarget._SELF);
    }

    @Override
    public void toContactSelectPage(String title, String content, int imgIndex) {

    }

    @Override
    public void toContactSelectPage(List data, boolean isImage) {

    }

    @Subscribe
    public void onReceivePageEvent(NSPageEvent mPageEvent) {
        mPresenter.toNextPage();
    }
}
