package com.obvivex.appnest.document.net;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of a document operation (result and message only).
 */
public class NSDocumentOperatorRsp extends NSBaseResponseMsg {

    public NSDocumentOperatorRsp() {
        setMsgno(1502);
    }
}
