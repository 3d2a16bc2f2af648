package com.obvivex.appnest.imsdk.net.upload;

import com.obvivex.appnest.base.upload.NSUploadItemInfo;
import com.obvivex.appnest.imsdk.store.content.NSDocumentContent;
import com.obvivex.appnest.imsdk.store.content.NSSmallvideoContent;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;

/**
 * A chat file being uploaded in blocks: the message it belongs to, the file's MD5, the state of
 * the upload and the result code of the last block (5200 sending, 5012 failed, 0 done). A given
 * file id is kept, else the upload makes one.
 */
public class NSIMFileUploadItemInfo extends NSUploadItemInfo {

    public String fileMD5;
    public int result;
    public NSIMFileUploadTask.NSUploadState uploadState;
    private NSIMCommNormalMessage msg;
    private NSDocumentContent documentContent;
    private NSSmallvideoContent smallvideoContent;

    public NSIMFileUploadItemInfo(String filePath, NSIMCommNormalMessage msg, String fileId, String fileMD5) {
        super(filePath);
        this.msg = msg;
        this.fileMD5 = fileMD5;
        if (NSIMStringUtils.areNotEmpty(fileId)) {
            this.fileid = fileId;
        }
    }

    public NSIMCommNormalMessage getMsg() {
        return msg;
    }

    public void setMsg(NSIMCommNormalMessage msg) {
        this.msg = msg;
    }

    public NSDocumentContent getDocumentContent() {
        return documentContent;
    }

    public void setDocumentContent(NSDocumentContent documentContent) {
        this.documentContent = documentContent;
    }

    public NSSmallvideoContent getSmallvideoContent() {
        return smallvideoContent;
    }

    public void setSmallvideoContent(NSSmallvideoContent smallvideoContent) {
        this.smallvideoContent = smallvideoContent;
    }
}
