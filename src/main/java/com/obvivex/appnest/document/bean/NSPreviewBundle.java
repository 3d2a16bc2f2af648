package com.obvivex.appnest.document.bean;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * Bundle of the document preview page: the file to preview and the name shown as title.
 */
public class NSPreviewBundle extends NSBaseBundleInfo {
    public String fileId;
    public String fileName;

    public NSPreviewBundle(String fileId, String fileName) {
        this.fileId = fileId;
        this.fileName = fileName;
    }
}
