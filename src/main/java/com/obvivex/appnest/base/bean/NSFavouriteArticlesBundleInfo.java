package com.obvivex.appnest.base.bean;

import com.obvivex.appnest.base.entity.NSArticleDetail;

import java.util.List;

/**
 * Bundle of the favourite articles page: the paging timestamp and the first page of articles.
 */
public class NSFavouriteArticlesBundleInfo extends NSBaseBundleInfo {
    private long timestamp;
    private List<NSArticleDetail> articleList;

    public NSFavouriteArticlesBundleInfo(long timestamp, List<NSArticleDetail> articleList) {
        this.timestamp = timestamp;
        this.articleList = articleList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<NSArticleDetail> getArticleList() {
        return articleList;
    }
}
