package com.obvivex.appnest.mvp.view.fragment_view;

import com.obvivex.appnest.base.mvp.NSBaseView;

/**
 * The welcome screen as its presenter drives it.
 */
public interface NSWelcomeFragmentView extends NSBaseView {

    void initData();

    void startWelcome();

    void gotoLoginPage();

    void gotoMainPage();

    void gotoModifyPasswordPage();
}
