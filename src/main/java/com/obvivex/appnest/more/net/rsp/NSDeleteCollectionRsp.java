package com.obvivex.appnest.more.net.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the delete collection request: only the result code and message.
 */
public class NSDeleteCollectionRsp extends NSBaseResponseMsg {

    public NSDeleteCollectionRsp() {
        setMsgno(2304);
    }
}
