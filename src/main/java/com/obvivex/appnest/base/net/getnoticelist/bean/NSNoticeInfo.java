package com.obvivex.appnest.base.net.getnoticelist.bean;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 公告
 * Description : a notice from the notice list reply; stored in the notice table with its
 * attachments kept as JSON text in attachmentInfoStr (attachments itself is not stored).
 */
public class NSNoticeInfo extends NSBaseBundleInfo {
    private String noticeid;
    private String title;
    private String content;
    private long noticetime;
    private int isread;
    private String attachmentInfoStr;
    private List<NSAttachmentInfo> attachments;

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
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

    public long getNoticetime() {
        return noticetime;
    }

    public void setNoticetime(long noticetime) {
        this.noticetime = noticetime;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getAttachmentInfoStr() {
        return attachmentInfoStr;
    }

    public void setAttachmentInfoStr(String attachmentInfoStr) {
        this.attachmentInfoStr = attachmentInfoStr;
    }

    public List<NSAttachmentInfo> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<NSAttachmentInfo> attachments) {
        this.attachments = attachments;
    }

    /**
     * 转成JSON (for the web bridge)
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
            json.put("noticeid", noticeid);
            json.put("title", title);
            json.put("content", content);
            json.put("noticetime", noticetime);
            json.put("isread", isread);
            json.put("attachmentInfoStr", attachmentInfoStr);
        return json;
    }
}
