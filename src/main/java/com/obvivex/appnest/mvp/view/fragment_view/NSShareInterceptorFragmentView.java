package com.obvivex.appnest.mvp.view.fragment_view;

import com.obvivex.appnest.base.mvp.NSBaseView;

import java.util.List;

/**
 * A share-in screen as its presenter drives it.
 */
public interface NSShareInterceptorFragmentView extends NSBaseView {

    void toLoginPage();

    void toArticlePublishPage(String title, String content, int imgIndex);

    void toContactSelectPage(String title, String content, int imgIndex);

    void toContactSelectPage(List<String> data, boolean isImage);
}
