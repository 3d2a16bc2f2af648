package com.obvivex.appnest.base.net.articledetail.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.obvivex.appnest.base.entity.NSArticleDetail;

/**
 * Data of the article detail reply (fastjson): {"article": the article}.
 */
public class NSArticleDetailRspInfo {
    @JSONField(name = "article")
    private NSArticleDetail articleDetail;

    public NSArticleDetail getArticleDetail() {
        return articleDetail;
    }

    public void setArticleDetail(NSArticleDetail articleDetail) {
        this.articleDetail = articleDetail;
    }
}
