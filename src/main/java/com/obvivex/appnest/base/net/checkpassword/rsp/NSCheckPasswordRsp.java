package com.obvivex.appnest.base.net.checkpassword.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the check password request (result and message only; result 0 = the password is right).
 */
public class NSCheckPasswordRsp extends NSBaseResponseMsg {

    public NSCheckPasswordRsp() {
        setMsgno(1015);
    }
}
