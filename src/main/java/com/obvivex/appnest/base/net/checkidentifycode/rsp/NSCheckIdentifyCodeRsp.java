package com.obvivex.appnest.base.net.checkidentifycode.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the check identify code request (result and message only).
 */
public class NSCheckIdentifyCodeRsp extends NSBaseResponseMsg {

    public NSCheckIdentifyCodeRsp() {
        setMsgno(2102);
    }
}
