package com.obvivex.appnest.base.net.givefeedback.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Body of the feedback request (fastjson): the text and the ids of the uploaded files (images, log zip).
 */
public class NSGiveFeedbackReqInfo {
    private String content;
    @JSONField(name = "fileids")
    private List<String> fileIds;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getFileIds() {
        return fileIds;
    }

    public void setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
    }
}
