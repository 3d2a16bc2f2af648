package com.obvivex.appnest.worktable.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the app detail request. apptype is set by the sender (the type of the app asked for)
 * and read back by the handler.
 */
public class NSGetAppDetailRsp extends NSBaseResponseMsg {

    public NSGetAppDetailRspInfo nsGetAppDetailRspInfo;
    public int apptype;

    public NSGetAppDetailRsp() {
        setMsgno(1302);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetAppDetailRspInfo = JSON.parseObject(data.toString(), NSGetAppDetailRspInfo.class);
        }
    }
}
