package com.obvivex.appnest.base.net.uploadphoto.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the portrait upload (result and message only; the new photo id comes with the member
 * info).
 */
public class NSUploadPhotoRsp extends NSBaseResponseMsg {

    public NSUploadPhotoRsp() {
        setMsgno(1101);
    }
}
