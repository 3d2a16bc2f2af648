package com.obvivex.appnest.mvp.presenter;

import android.content.Intent;
import android.os.Message;

import com.obvivex.appnest.base.mvp.NSBasePresenter;
import com.obvivex.appnest.mvp.view.fragment_view.NSShareInterceptorFragmentView;

/**
 * Presenter of the share-in screens (contacts and moments).
 */
public interface NSShareInterceptorPresenter extends NSBasePresenter<NSShareInterceptorFragmentView> {
    void share(Intent intent);

    void initHandler(Message msg);

    void toNextPage();
}
