package com.obvivex.appnest.base.net.login.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;

import org.json.JSONObject;

/**
 * Reply of the login request: the login info (session, user, policies, pages ...).
 */
public class NSLoginRsp extends NSBaseResponseMsg {

    private NSLoginRspInfo nsLoginRspInfo;

    public NSLoginRsp() {
        setMsgno(1001);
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
