package com.obvivex.appnest.imsdk.store.content;

import com.alibaba.fastjson.JSONObject;

/**
 * Body of a cloud-file message; toString gives the JSON text sent as the message content.
 */
public class NSCloudfileContent {
    private long documentSize;
    private String fileid;
    private String filename;

    public void setDocumentSize(long documentSize) {
        this.documentSize = documentSize;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        json.put("size", documentSize);
        json.put("fileid", fileid);
        json.put("filename", filename);
        return json.toJSONString();
    }
}
