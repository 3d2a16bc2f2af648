package com.obvivex.appnest.base.net.subscribechannel.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the subscribe request (result and message only).
 */
public class NSSubscribeChannelRsp extends NSBaseResponseMsg {

    public NSSubscribeChannelRsp() {
        setMsgno(1703);
    }
}
