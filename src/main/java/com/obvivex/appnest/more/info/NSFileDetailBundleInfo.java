package com.obvivex.appnest.more.info;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * Bundle of the favourite file page: the file's id and name.
 */
public class NSFileDetailBundleInfo extends NSBaseBundleInfo {
    private String fileId;
    private String fileName;

    public NSFileDetailBundleInfo(String fileId, String fileName) {
        this.fileId = fileId;
        this.fileName = fileName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFillName() {
        return fileName;
    }
}
