package com.obvivex.appnest.document.net;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the folder permission setting (result and message only).
 */
public class NSDocumentConfigtRsp extends NSBaseResponseMsg {

    public NSDocumentConfigtRsp() {
        setMsgno(1508);
    }
}
