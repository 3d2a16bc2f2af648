package com.obvivex.appnest.base.mvp.api;

/**
 * Callbacks of the login/welcome interactor to its presenter.
 */
public interface NSBaseDelegate {

    void initData();

    void loginSuccess(Object value);

    void loginError(Object value);

    void gotoModifyPasswordPage();

    void gotoLoginPage();

    void gotoMainPage();

    void getIdentifyCodeSuccess(Object value);

    void getIdentifyCodeError(Object value);

    void startWelcome();
}
