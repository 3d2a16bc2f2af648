package com.obvivex.appnest.pwd.pattern.modify;

import com.obvivex.appnest.base.mvp.NSBaseView;

/**
 * The modify-pattern page (check of the current pattern) as its presenter drives it.
 */
public interface NSModifyPatternView extends NSBaseView {

    void successHide();

    void showError(String error);

    void toLoginPage();
}
