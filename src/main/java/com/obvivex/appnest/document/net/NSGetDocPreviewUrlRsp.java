package com.obvivex.appnest.document.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the preview request: the page image addresses.
 */
public class NSGetDocPreviewUrlRsp extends NSBaseResponseMsg {

    public NSGetDocPreviewUrlRspInfo nsGetDocPreviewUrlRspInfo;

    public NSGetDocPreviewUrlRsp() {
        setMsgno(1504);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetDocPreviewUrlRspInfo = JSON.parseObject(data.toString(), NSGetDocPreviewUrlRspInfo.class);
        }
    }
}
