package com.obvivex.appnest.base.net.userinfo.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.userinfo.bean.NSUserInfoRspInfo;

import org.json.JSONObject;

/**
 * Reply of the moments user info request: the user's counts.
 */
public class NSUserInfoRsp extends NSBaseResponseMsg {

    private NSUserInfoRspInfo userInfoRspInfo;

    public NSUserInfoRsp() {
        setMsgno(1817);
    }

    public NSUserInfoRspInfo getUserInfoRspInfo() {
        return userInfoRspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            userInfoRspInfo = JSON.parseObject(data.toString(), NSUserInfoRspInfo.class);
        }
    }
}
