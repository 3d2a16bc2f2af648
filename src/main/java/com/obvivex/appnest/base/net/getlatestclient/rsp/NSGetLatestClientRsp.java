package com.obvivex.appnest.base.net.getlatestclient.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.getlatestclient.bean.NSGetLatestClientRspInfo;

import org.json.JSONObject;

/**
 * Reply of the latest client request: update flag, release notes and download address.
 */
public class NSGetLatestClientRsp extends NSBaseResponseMsg {

    private NSGetLatestClientRspInfo nsGetLatestClientRspInfo;

    public NSGetLatestClientRsp() {
        setMsgno(1010);
    }

    public NSGetLatestClientRspInfo getNSGetLatestClientRspInfo() {
        return nsGetLatestClientRspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetLatestClientRspInfo = JSON.parseObject(data.toString(), NSGetLatestClientRspInfo.class);
        }
    }
}
