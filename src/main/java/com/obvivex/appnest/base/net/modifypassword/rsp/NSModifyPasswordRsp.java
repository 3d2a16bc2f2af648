package com.obvivex.appnest.base.net.modifypassword.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the modify password request (result and message only).
 */
public class NSModifyPasswordRsp extends NSBaseResponseMsg {

    public NSModifyPasswordRsp() {
        setMsgno(1007);
    }
}
