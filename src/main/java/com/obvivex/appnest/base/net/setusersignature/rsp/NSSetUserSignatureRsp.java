package com.obvivex.appnest.base.net.setusersignature.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the set signature request (result and message only).
 */
public class NSSetUserSignatureRsp extends NSBaseResponseMsg {

    public NSSetUserSignatureRsp() {
        setMsgno(1014);
    }
}
