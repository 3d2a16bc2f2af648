package com.obvivex.appnest.base.net.checktodoinfo.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the one to-do read request (result and message only).
 */
public class NSCheckToDoInfoRsp extends NSBaseResponseMsg {

    public NSCheckToDoInfoRsp() {
        setMsgno(1403);
    }
}
