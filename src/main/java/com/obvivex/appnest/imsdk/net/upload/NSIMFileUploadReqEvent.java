package com.obvivex.appnest.imsdk.net.upload;

import com.obvivex.appnest.base.upload.NSUploadReqEvent;

/**
 * Sends the next block of a chat file upload, as the app's file uploads do.
 */
public class NSIMFileUploadReqEvent extends NSUploadReqEvent {

    public NSIMFileUploadReqEvent(NSIMFileUploadItemInfo itemInfo) {
        super(itemInfo);
    }
}
