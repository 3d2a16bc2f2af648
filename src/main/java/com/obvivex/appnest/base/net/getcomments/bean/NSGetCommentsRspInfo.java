package com.obvivex.appnest.base.net.getcomments.bean;

import java.util.List;

/**
 * Data of the comments reply (fastjson): the comments, newest first, and timestamp, the cursor for the next older page.
 */
public class NSGetCommentsRspInfo {
    private long timestamp;
    private List<NSCommentList> commentlist;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<NSCommentList> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(List<NSCommentList> commentlist) {
        this.commentlist = commentlist;
    }
}
