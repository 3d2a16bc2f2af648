package com.obvivex.appnest.base.net.getnoticelist.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSGetNoticeListRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the notice list request: the notices and the server timestamp.
 */
public class NSGetNoticeListRsp extends NSBaseResponseMsg {

    private NSGetNoticeListRspInfo nsGetNoticeListRspInfo;

    public NSGetNoticeListRsp() {
        setMsgno(1601);
    }

    public NSGetNoticeListRspInfo getNSGetNoticeListRspInfo() {
        return nsGetNoticeListRspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetNoticeListRspInfo = JSON.parseObject(data.toString(), NSGetNoticeListRspInfo.class);
        }
    }
}
