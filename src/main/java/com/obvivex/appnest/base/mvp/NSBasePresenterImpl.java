package com.obvivex.appnest.base.mvp;

/**
 * Holds the attached view; mPresenterView is null before attach and after detach.
 */
public class NSBasePresenterImpl<V> implements NSBasePresenter<V> {
    protected V mPresenterView;

    @Override
    public void attachView(V view) {
        mPresenterView = view;
    }

    @Override
    public void detachView() {
        mPresenterView = null;
    }
}
