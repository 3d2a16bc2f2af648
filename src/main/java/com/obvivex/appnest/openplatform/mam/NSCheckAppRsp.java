package com.obvivex.appnest.openplatform.mam;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the partner app version check.
 */
public class NSCheckAppRsp extends NSBaseResponseMsg {

    public NSCheckAppRspInfo nsCheckAppRspInfo;

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsCheckAppRspInfo = JSON.parseObject(data.toString(), NSCheckAppRspInfo.class);
        }
    }
}
