package com.obvivex.appnest.base.net.login.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;

import org.json.JSONObject;

/**
 * Reply of the policy refresh (same data as the login reply) request: the login info (session, user, policies, pages ...).
 */
public class NSGetPoliciesRsp extends NSBaseResponseMsg {

    private NSLoginRspInfo nsLoginRspInfo;

    public NSGetPoliciesRsp() {
        setMsgno(1004);
    }

    public NSLoginRspInfo getNSLoginRspInfo() {
        return nsLoginRspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsLoginRspInfo = JSON.parseObject(data.toString(), NSLoginRspInfo.class);
        }
    }
}
