package com.obvivex.appnest.base.net.checktodos.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the mark-all-read request (result and message only).
 */
public class NSCheckToDosRsp extends NSBaseResponseMsg {

    public NSCheckToDosRsp() {
        setMsgno(1402);
    }
}
