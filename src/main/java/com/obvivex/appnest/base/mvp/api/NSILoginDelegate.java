package com.obvivex.appnest.base.mvp.api;

/**
 * Login screen callbacks; T is the result bean passed to the Object callbacks.
 */
public interface NSILoginDelegate<T> extends NSBaseDelegate {

    void backLastPage();

    void releaseLoginButtonClick(boolean isEnable);
}
