package com.obvivex.appnest.base.net.commentcontent.bean;

/**
 * Body of the comment request (fastjson).
 */
public class NSCommentContentReqInfo {
    private String contentid;
    private String comment;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
