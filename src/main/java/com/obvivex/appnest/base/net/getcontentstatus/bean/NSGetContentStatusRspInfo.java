package com.obvivex.appnest.base.net.getcontentstatus.bean;

/**
 * Data of the content status reply (fastjson): comment count, like count, likeflg (1 = liked by the user), commentflg (1 = comments allowed).
 */
public class NSGetContentStatusRspInfo {
    private int commcount;
    private int likecount;
    private int likeflg;
    private int commentflg;

    public int getCommcount() {
        return commcount;
    }

    public void setCommcount(int commcount) {
        this.commcount = commcount;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getLikeflg() {
        return likeflg;
    }

    public void setLikeflg(int likeflg) {
        this.likeflg = likeflg;
    }

    public int getCommentflg() {
        return commentflg;
    }

    public void setCommentflg(int commentflg) {
        this.commentflg = commentflg;
    }
}
