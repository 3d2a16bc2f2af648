package com.obvivex.appnest.base.net.getmemberinfo.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the member info request: the member.
 */
public class NSGetMemberRsp extends NSBaseResponseMsg {

    private NSGetMemberRspInfo nsGetMemberRspInfo;

    public NSGetMemberRsp() {
        setMsgno(1202);
    }

    public NSGetMemberRspInfo getNSGetMemberRspInfo() {
        return nsGetMemberRspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetMemberRspInfo = JSON.parseObject(data.toString(), NSGetMemberRspInfo.class);
        }
    }
}
