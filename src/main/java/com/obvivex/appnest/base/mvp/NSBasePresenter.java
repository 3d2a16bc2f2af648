package com.obvivex.appnest.base.mvp;

/**
 * Presenter of a view of type V; NSBaseMvpFragment attaches and detaches the view.
 */
public interface NSBasePresenter<V> {

    void attachView(V view);

    void detachView();
}
