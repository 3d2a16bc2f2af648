package com.obvivex.appnest.base.net.checknotice.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the notice check request (result and message only).
 */
public class NSCheckNoticeRsp extends NSBaseResponseMsg {

    public NSCheckNoticeRsp() {
        setMsgno(1602);
    }
}
