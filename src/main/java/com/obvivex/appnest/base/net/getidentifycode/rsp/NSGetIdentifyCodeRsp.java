package com.obvivex.appnest.base.net.getidentifycode.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeRspInfo;

import org.json.JSONObject;

/**
 * Reply of the identify code request: request id and count-down time.
 */
public class NSGetIdentifyCodeRsp extends NSBaseResponseMsg {

    private NSGetIdentifyCodeRspInfo nsGetIdentifyCodeRspInfo;

    public NSGetIdentifyCodeRsp() {
        setMsgno(2101);
    }

    public NSGetIdentifyCodeRspInfo getNSGetIdentifyCodeRspInfo() {
        return nsGetIdentifyCodeRspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetIdentifyCodeRspInfo = JSON.parseObject(data.toString(), NSGetIdentifyCodeRspInfo.class);
        }
    }
}
