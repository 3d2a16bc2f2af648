package com.obvivex.appnest.base.net.getnoticelist.bean;

import java.io.Serializable;

/**
 * 公告附件
 */
public class NSAttachmentInfo implements Serializable {
    private String fileid;
    private String filename;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
