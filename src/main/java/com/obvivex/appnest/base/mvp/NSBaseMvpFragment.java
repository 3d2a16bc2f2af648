package com.obvivex.appnest.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivex.appnest.base.fragment.NSBaseBackFragment;

/**
 * Fragment with a presenter: the presenter comes from initInjector and has this fragment
 * attached as its view from onCreate to onDestroy. The view is built by createVSuccessView.
 */
public abstract class NSBaseMvpFragment<P extends NSBasePresenter> extends NSBaseBackFragment {
    protected final String TAG = getClass().getSimpleName();
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initInjector();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createVSuccessView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract View createVSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract P initInjector();
}
