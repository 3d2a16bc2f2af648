package com.obvivex.appnest.base.net.searchchannel.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.searchchannel.bean.NSSearchChannelRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the channel search request: the matching channels.
 */
public class NSSearchChannelRsp extends NSBaseResponseMsg {

    private NSSearchChannelRspInfo info;

    public NSSearchChannelRsp() {
        setMsgno(1702);
    }

    public NSSearchChannelRspInfo getNSSearchChannelRspInfo() {
        return info;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            info = JSON.parseObject(data.toString(), NSSearchChannelRspInfo.class);
        }
    }
}
