package com.obvivex.appnest.base.net.getcontentstatus.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getcontentstatus.bean.NSGetContentStatusRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the content status request: counts and flags.
 */
public class NSGetContentStatusRsp extends NSBaseResponseMsg {

    private NSGetContentStatusRspInfo info;

    public NSGetContentStatusRsp() {
        setMsgno(1706);
    }

    public NSGetContentStatusRspInfo getInfo() {
        return info;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            info = JSON.parseObject(data.toString(), NSGetContentStatusRspInfo.class);
        }
    }
}
