package com.obvivex.appnest.base.net.setting.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the check config request (result and message only; result 0 = the server knows the
 * enterprise id).
 */
public class NSCheckConfigRsp extends NSBaseResponseMsg {

    public NSCheckConfigRsp() {
        setMsgno(1002);
    }
}
