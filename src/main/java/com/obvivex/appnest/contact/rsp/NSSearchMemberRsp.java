package com.obvivex.appnest.contact.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.contact.model.NSSearchMemberRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the member search: one page of matching members.
 */
public class NSSearchMemberRsp extends NSBaseResponseMsg {

    private NSSearchMemberRspInfo rspInfo;

    public NSSearchMemberRsp() {
        setMsgno(1205);
    }

    public NSSearchMemberRspInfo getSearchMemberRspInfo() {
        return rspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            rspInfo = JSON.parseObject(data.toString(), NSSearchMemberRspInfo.class);
        }
    }
}
