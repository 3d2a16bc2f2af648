package com.obvivex.appnest.contact.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.contact.model.NSSearchUserRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the user search: the members of the requested departments and members.
 */
public class NSSearchUserRsp extends NSBaseResponseMsg {

    private NSSearchUserRspInfo rspInfo;

    public NSSearchUserRsp() {
        setMsgno(1207);
    }

    public NSSearchUserRspInfo getSearchUserRspInfo() {
        return rspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            rspInfo = JSON.parseObject(data.toString(), NSSearchUserRspInfo.class);
        }
    }
}
