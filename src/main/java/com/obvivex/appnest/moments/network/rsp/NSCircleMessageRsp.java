package com.obvivex.appnest.moments.network.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.moments.network.bean.NSCircleMessageRspInfo;

import org.json.JSONObject;

/**
 * Reply of the circle message list request.
 */
public class NSCircleMessageRsp extends NSBaseResponseMsg {

    private NSCircleMessageRspInfo circleMessageRspInfo;

    public NSCircleMessageRsp() {
        setMsgno(1825);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            circleMessageRspInfo = JSON.parseObject(data.toString(), NSCircleMessageRspInfo.class);
        }
    }

    public NSCircleMessageRspInfo getCircleMessageRspInfo() {
        return circleMessageRspInfo;
    }
}
