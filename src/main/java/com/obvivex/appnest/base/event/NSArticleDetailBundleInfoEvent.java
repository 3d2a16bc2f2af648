package com.obvivex.appnest.base.event;

import com.obvivex.appnest.base.bean.NSArticleDetailBundleInfo;

/**
 * Sticky event handing the article to the article detail page opened next.
 */
public class NSArticleDetailBundleInfoEvent {
    private NSArticleDetailBundleInfo bundleInfo;

    public NSArticleDetailBundleInfoEvent(NSArticleDetailBundleInfo bundleInfo) {
        this.bundleInfo = bundleInfo;
    }

    public NSArticleDetailBundleInfo getBundleInfo() {
        return bundleInfo;
    }
}
