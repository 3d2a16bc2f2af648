package com.obvivex.appnest.base.net.concernlist.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.concernlist.bean.NSConcernListRspInfo;

import org.json.JSONObject;

/**
 * Reply of the followed circles request: followed and recommended circles.
 */
public class NSConcernListRsp extends NSBaseResponseMsg {

    private NSConcernListRspInfo concernListRspInfo;

    public NSConcernListRsp() {
        setMsgno(1805);
    }

    public NSConcernListRspInfo getConcernListRspInfo() {
        return concernListRspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            concernListRspInfo = JSON.parseObject(data.toString(), NSConcernListRspInfo.class);
        }
    }
}
