package com.obvivex.appnest.base.net.getclientqrcodeurl.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.getclientqrcodeurl.bean.NSGetClientQRCodeUrlRspInfo;

import org.json.JSONObject;

/**
 * Reply of the client QR code request: the client download address.
 */
public class NSGetClientQRCodeUrlRsp extends NSBaseResponseMsg {

    private NSGetClientQRCodeUrlRspInfo nsGetClientQRCodeUrlRspInfo;

    public NSGetClientQRCodeUrlRsp() {
        setMsgno(1016);
    }

    public NSGetClientQRCodeUrlRspInfo getNSLoginRspInfo() {
        return nsGetClientQRCodeUrlRspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetClientQRCodeUrlRspInfo = JSON.parseObject(data.toString(), NSGetClientQRCodeUrlRspInfo.class);
        }
    }
}
