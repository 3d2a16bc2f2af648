package com.obvivex.appnest.base.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A moments article as the server returns it (fastjson), handed on to the article detail page in
 * NSArticleDetailBundleInfo. The moments home shows the author, the circle and the text; the page
 * that shows more adds the fields it needs.
 */
public class NSArticleDetail implements Serializable {
    @JSONField(name = "articleid")
    private String articleId;
    @JSONField(name = "username")
    private String userName;
    @JSONField(name = "circlename")
    private String circleName;
    private String content;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
