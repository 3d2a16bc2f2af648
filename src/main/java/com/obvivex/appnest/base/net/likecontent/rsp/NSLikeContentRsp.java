package com.obvivex.appnest.base.net.likecontent.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the like request (result and message only).
 */
public class NSLikeContentRsp extends NSBaseResponseMsg {

    public NSLikeContentRsp() {
        setMsgno(1708);
    }
}
