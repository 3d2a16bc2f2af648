/*
 * Declares the welcome screen presenter's calls: loading initial data, loading from H5 start
 * parameters, handling the view's destruction, and starting the welcome flow.
 */
package com.obvivex.appnest.mvp.presenter;

import com.obvivex.appnest.base.mvp.NSBasePresenter;
import com.obvivex.appnest.base.mvp.bean.NSH5StartParamInfo;
import com.obvivex.appnest.mvp.view.fragment_view.NSWelcomeFragmentView;

public interface NSWelcomeFragmentPresenter extends NSBasePresenter<NSWelcomeFragmentView> {
    void welcomeInitData();
    void welcomeH5InitData(NSH5StartParamInfo param);
    void onDestroyView();
    void goStartWelcome();
}
