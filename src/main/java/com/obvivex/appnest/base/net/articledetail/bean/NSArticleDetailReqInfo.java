package com.obvivex.appnest.base.net.articledetail.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Body of the article detail request (fastjson): the article id.
 */
public class NSArticleDetailReqInfo {
    @JSONField(name = "articleid")
    private String articleId;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
