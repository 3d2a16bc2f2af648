package com.obvivex.appnest.moments.network.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.moments.network.bean.NSCircleCreateRspInfo;

import org.json.JSONObject;

/**
 * Reply of the circle create request.
 */
public class NSCircleCreateRsp extends NSBaseResponseMsg {

    private NSCircleCreateRspInfo circleCreateRspInfo;

    public NSCircleCreateRsp() {
        setMsgno(1818);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            circleCreateRspInfo = JSON.parseObject(data.toString(), NSCircleCreateRspInfo.class);
        }
    }

    public NSCircleCreateRspInfo getCircleCreateRspInfo() {
        return circleCreateRspInfo;
    }
}
