package com.obvivex.appnest.base.net.logout.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the logout request (result and message only).
 */
public class NSLogoutRsp extends NSBaseResponseMsg {

    public NSLogoutRsp() {
        setMsgno(1006);
    }
}
