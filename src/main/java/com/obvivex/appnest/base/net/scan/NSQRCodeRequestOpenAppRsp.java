package com.obvivex.appnest.base.net.scan;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the QR code request for an open-app code: the app (appid, appname, apptype, scheme).
 */
public class NSQRCodeRequestOpenAppRsp extends NSBaseResponseMsg {

    public NSQRCodeRequestRspOpenAppInfo nsqrCodeRequestRspOpenAppInfo;

    public NSQRCodeRequestOpenAppRsp() {
        setMsgno(3200);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsqrCodeRequestRspOpenAppInfo = JSON.parseObject(data.toString(), NSQRCodeRequestRspOpenAppInfo.class);
        }
    }
}
