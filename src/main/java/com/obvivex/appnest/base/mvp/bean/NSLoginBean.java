package com.obvivex.appnest.base.mvp.bean;

import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeRspInfo;
import com.obvivex.appnest.base.net.login.rsp.NSLoginRsp;

/**
 * Result handed to the login delegate: the login response, or the identify code reply.
 */
public class NSLoginBean {
    private NSLoginRsp oRsp;
    private NSGetIdentifyCodeRspInfo nsGetIdentifyCodeRspInfo;

    public NSLoginRsp getoRsp() {
        return oRsp;
    }

    public void setoRsp(NSLoginRsp oRsp) {
        this.oRsp = oRsp;
    }

    public NSGetIdentifyCodeRspInfo getNsGetIdentifyCodeRspInfo() {
        return nsGetIdentifyCodeRspInfo;
    }

    public void setNsGetIdentifyCodeRspInfo(NSGetIdentifyCodeRspInfo nsGetIdentifyCodeRspInfo) {
        this.nsGetIdentifyCodeRspInfo = nsGetIdentifyCodeRspInfo;
    }
}
