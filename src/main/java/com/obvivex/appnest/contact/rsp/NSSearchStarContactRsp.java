package com.obvivex.appnest.contact.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.contact.model.NSSearchStarContactRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the starred contacts request: the user's starred members.
 */
public class NSSearchStarContactRsp extends NSBaseResponseMsg {

    private NSSearchStarContactRspInfo rspInfo;

    public NSSearchStarContactRsp() {
        setMsgno(1208);
    }

    public NSSearchStarContactRspInfo getSearchStarContactRspInfo() {
        return rspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            rspInfo = JSON.parseObject(data.toString(), NSSearchStarContactRspInfo.class);
        }
    }
}
