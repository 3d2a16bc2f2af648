package com.obvivex.appnest.base.net.login.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;

import org.json.JSONObject;

/**
 * Reply of the login policies (same data as the login reply) request: the login info (session, user, policies, pages ...).
 */
public class NSGetLoginPoliciesRsp extends NSBaseResponseMsg {

    private NSLoginRspInfo nsLoginRspInfo;

    public NSGetLoginPoliciesRsp() {
        setMsgno(1003);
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
