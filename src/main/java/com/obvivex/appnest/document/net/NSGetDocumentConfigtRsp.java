package com.obvivex.appnest.document.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the folder permission request. folderid is set by the sender and copied onto the
 * info by the handler.
 */
public class NSGetDocumentConfigtRsp extends NSBaseResponseMsg {

    public NSGetDocumentConfigRspInfo nsGetDocumentConfigRspInfo;
    public String folderid;

    public NSGetDocumentConfigtRsp() {
        setMsgno(1506);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetDocumentConfigRspInfo = JSON.parseObject(data.toString(), NSGetDocumentConfigRspInfo.class);
        }
    }
}
