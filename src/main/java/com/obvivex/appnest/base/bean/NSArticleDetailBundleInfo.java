package com.obvivex.appnest.base.bean;

import com.obvivex.appnest.base.entity.NSArticleDetail;

/**
 * Bundle of the article detail page: the article, and whether it is opened from the favourites.
 */
public class NSArticleDetailBundleInfo extends NSBaseBundleInfo {
    private NSArticleDetail articleDetail;
    private boolean fromFavourite;

    public NSArticleDetailBundleInfo(NSArticleDetail articleDetail) {
        this.articleDetail = articleDetail;
    }

    public void setFromFavourite(boolean fromFavourite) {
        this.fromFavourite = fromFavourite;
    }

    public NSArticleDetail getArticleDetail() {
        return articleDetail;
    }

    public boolean isFromFavourite() {
        return fromFavourite;
    }
}
