package com.obvivex.appnest.base.net.scan;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the QR code request for a scan login code: param and description.
 */
public class NSQRCodeRequestRsp extends NSBaseResponseMsg {

    public NSQRCodeRequestRspInfo nsqrCodeRequestRspInfo;

    public NSQRCodeRequestRsp() {
        setMsgno(3200);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsqrCodeRequestRspInfo = JSON.parseObject(data.toString(), NSQRCodeRequestRspInfo.class);
        }
    }
}
