package com.obvivex.appnest.base.net.editpersoninfo.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the edit personal info request (result and message only).
 */
public class NSEditPersonInfoRsp extends NSBaseResponseMsg {

    public NSEditPersonInfoRsp() {
        setMsgno(1204);
    }
}
