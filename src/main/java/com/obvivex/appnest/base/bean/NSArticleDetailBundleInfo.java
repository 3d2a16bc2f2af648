package com.obvivex.appnest.base.bean;

import com.obvivex.appnest.base.entity.NSArticleDetail;

/**
 * Bundle of the article detail page: the article.
 */
public class NSArticleDetailBundleInfo extends NSBaseBundleInfo {
    private NSArticleDetail articleDetail;

    public NSArticleDetailBundleInfo(NSArticleDetail articleDetail) {
        this.articleDetail = articleDetail;
    }
}
