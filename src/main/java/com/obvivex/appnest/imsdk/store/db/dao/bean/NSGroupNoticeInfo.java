package com.obvivex.appnest.imsdk.store.db.dao.bean;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * A group notice (群公告): title, text, who posted it and when, and how many members have read it.
 * It is also the bundle of the notice screens, carrying the group (an NSGroupBundleInfo) with it.
 */
public class NSGroupNoticeInfo extends NSBaseBundleInfo {
    private String noticeid;
    private long groupid;
    private String title;
    private String content;
    private String sendername;
    private long noticetime;
    private int readcnt;
    private NSBaseBundleInfo mGroupInfo;

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }

    public long getGroupid() {
        return groupid;
    }

    public void setGroupid(long groupid) {
        this.groupid = groupid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendername() {
        return sendername;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public long getNoticetime() {
        return noticetime;
    }

    public void setNoticetime(long noticetime) {
        this.noticetime = noticetime;
    }

    public int getReadcnt() {
        return readcnt;
    }

    public void setReadcnt(int readcnt) {
        this.readcnt = readcnt;
    }

    public NSBaseBundleInfo getmGroupInfo() {
        return mGroupInfo;
    }

    public void setmGroupInfo(NSBaseBundleInfo mGroupInfo) {
        this.mGroupInfo = mGroupInfo;
    }
}
