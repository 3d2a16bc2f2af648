package com.obvivex.appnest.base.net.getchannellist.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getchannellist.bean.NSGetChannelListRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the channel list request: the recommended channels.
 */
public class NSGetChannelListRsp extends NSBaseResponseMsg {

    private NSGetChannelListRspInfo info;

    public NSGetChannelListRsp() {
        setMsgno(1701);
    }

    public NSGetChannelListRspInfo getNSGetChannelListRspInfo() {
        return info;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            info = JSON.parseObject(data.toString(), NSGetChannelListRspInfo.class);
        }
    }
}
