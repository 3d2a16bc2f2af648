package com.obvivex.appnest.worktable.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the app check.
 */
public class NSCheckAppRsp extends NSBaseResponseMsg {

    public NSCheckAppRspInfo nsCheckAppRspInfo;

    public NSCheckAppRsp() {
        setMsgno(1306);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsCheckAppRspInfo = JSON.parseObject(data.toString(), NSCheckAppRspInfo.class);
        }
    }
}
