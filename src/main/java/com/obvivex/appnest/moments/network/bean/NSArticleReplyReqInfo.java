package com.obvivex.appnest.moments.network.bean;

import java.io.Serializable;

/**
 * Body of the article reply request.
 */
public class NSArticleReplyReqInfo implements Serializable {
    private String articleId;
    private String content;
    private String replyId;
    private int isPrivacyReply;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public int getIsPrivacyReply() {
        return isPrivacyReply;
    }

    public void setIsPrivacyReply(int isPrivacyReply) {
        this.isPrivacyReply = isPrivacyReply;
    }
}
