/*
 * Welcome screen presenter that forwards each of its calls to an NSLoginFragmentInteractor and
 * passes the interactor's navigation callbacks on to the attached view. Login results,
 * identify-code results, back navigation and login-button state callbacks are ignored.
 */
package com.obvivex.appnest.mvp.presenter.impl;

import android.os.Message;

import com.obvivex.appnest.base.fragment.NSBaseFragment;
import com.obvivex.appnest.base.mvp.NSBasePresenterImpl;
import com.obvivex.appnest.base.mvp.api.NSILoginDelegate;
import com.obvivex.appnest.base.mvp.bean.NSH5StartParamInfo;
import com.obvivex.appnest.base.mvp.bean.NSLoginBean;
import com.obvivex.appnest.base.mvp.interactor.NSLoginFragmentInteractor;
import com.obvivex.appnest.mvp.presenter.NSWelcomeFragmentPresenter;
import com.obvivex.appnest.mvp.view.fragment_view.NSWelcomeFragmentView;

public class NSWelcomeFragmentPresenterImpl extends NSBasePresenterImpl<NSWelcomeFragmentView> implements NSWelcomeFragmentPresenter {
    private NSLoginFragmentInteractor mInteractor;

    public NSWelcomeFragmentPresenterImpl(NSBaseFragment baseFragment) {
        // listener is declared below but is still initialised before this constructor body runs,
        // because field initialisers run first, so the interactor receives a non-null delegate.
        mInteractor = new NSLoginFragmentInteractor(baseFragment, listener);
    }

    /**
     * Each forwarding callback returns quietly when no view is set, so a callback that arrives
     * with no view is simply dropped.
     */
    private NSILoginDelegate<NSLoginBean> listener = new NSILoginDelegate<NSLoginBean>() {
        @Override
        public void initData() {
            if (mPresenterView == null) {
                return;
            }
            mPresenterView.initData();
        }

        @Override
        public void loginSuccess(Object value) {

        }

        @Override
        public void loginError(Object value) {

        }

        @Override
        public void gotoModifyPasswordPage() {
            if (mPresenterView == null) {
                return;
            }
            mPresenterView.gotoModifyPasswordPage();
        }

        @Override
        public void backLastPage() {

        }

        @Override
        public void gotoLoginPage() {
            if (mPresenterView == null) {
                return;
            }
            mPresenterView.gotoLoginPage();
        }

        @Override
        public void gotoMainPage() {
            if (mPresenterView == null) {
                return;
            }
            mPresenterView.gotoMainPage();
        }

        @Override
        public void getIdentifyCodeError(Object value) {

        }

        @Override
        public void getIdentifyCodeSuccess(Object value) {

        }

        @Override
        public void releaseLoginButtonClick(boolean isEnable) {

        }

        @Override
        public void startWelcome() {
            if (mPresenterView == null) {
                return;
            }
            mPresenterView.startWelcome();
        }

    };

    @Override
    public void welcomeInitData() {
        mInteractor.welcomInitData();
    }

    @Override
    public void welcomeH5InitData(NSH5StartParamInfo param) {
        mInteractor.welcomH5InitData(param);
    }

    /**
     * Lets the interactor release whatever it holds once the view is gone.
     */
    @Override
    public void onDestroyView() {
        mInteractor.onDestroy();
    }

    @Override
    public void goStartWelcome() {
        mInteractor.goStartWelcome();
    }

    /**
     * Not part of the presenter interface; it passes a handler message straight to the interactor.
     */
    public void initHandler(Message msg) {
        mInteractor.initHandler(msg);
    }
}
