package com.obvivex.appnest.base.net.setusernickname.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the set nickname request (result and message only).
 */
public class NSSetUserNickNameRsp extends NSBaseResponseMsg {

    public NSSetUserNickNameRsp() {
        setMsgno(1013);
    }
}
