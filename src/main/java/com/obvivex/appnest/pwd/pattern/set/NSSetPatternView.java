package com.obvivex.appnest.pwd.pattern.set;

import com.obvivex.appnest.base.mvp.NSBaseView;

/**
 * The set-pattern page as its presenter drives it.
 */
public interface NSSetPatternView extends NSBaseView {

    void showError(String msg);

    void toConfirmSetPatternPage(String pattern);

    void toMainPage();

    void successHide();
}
