package com.obvivex.appnest.base.bean;

import com.obvivex.appnest.base.entity.NSArticleDetail;
import com.obvivex.appnest.base.entity.NSCircleDetail;

import java.util.List;

/**
 * Bundle of the circle detail page: the paging timestamp, the first page of articles and the circle.
 */
public class NSCircleDetailBundleInfo extends NSBaseBundleInfo {
    private long timestamp;
    private List<NSArticleDetail> articleList;
    private NSCircleDetail circleDetail;

    public NSCircleDetailBundleInfo(long timestamp, List<NSArticleDetail> articleList, NSCircleDetail circleDetail) {
        this.timestamp = timestamp;
        this.articleList = articleList;
        this.circleDetail = circleDetail;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<NSArticleDetail> getArticleList() {
        return articleList;
    }

    public NSCircleDetail getCircleDetail() {
        return circleDetail;
    }
}
