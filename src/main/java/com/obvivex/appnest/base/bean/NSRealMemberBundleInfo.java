package com.obvivex.appnest.base.bean;

import com.obvivex.appnest.base.entity.NSArticleDetail;
import com.obvivex.appnest.base.entity.NSUserInfo;

import java.util.List;

/**
 * Bundle of a member's article list page: the paging timestamp, the first page of articles and the member.
 */
public class NSRealMemberBundleInfo extends NSBaseBundleInfo {
    private long timestamp;
    private List<NSArticleDetail> articleList;
    private NSUserInfo userInfo;

    public NSRealMemberBundleInfo(long timestamp, List<NSArticleDetail> articleList, NSUserInfo userInfo) {
        this.timestamp = timestamp;
        this.articleList = articleList;
        this.userInfo = userInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<NSArticleDetail> getArticleList() {
        return articleList;
    }

    public NSUserInfo getUserInfo() {
        return userInfo;
    }
}
