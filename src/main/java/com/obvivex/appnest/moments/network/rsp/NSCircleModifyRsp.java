package com.obvivex.appnest.moments.network.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the circle modify request.
 */
public class NSCircleModifyRsp extends NSBaseResponseMsg {

    public NSCircleModifyRsp() {
        setMsgno(1819);
    }
}
