package com.obvivex.appnest.contact.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the star request: only the result code and message.
 */
public class NSOperateStarContactRsp extends NSBaseResponseMsg {

    public NSOperateStarContactRsp() {
        setMsgno(1209);
    }
}
