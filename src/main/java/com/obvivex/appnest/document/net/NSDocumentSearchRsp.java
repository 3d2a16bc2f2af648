package com.obvivex.appnest.document.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the document search: the folders and documents found.
 */
public class NSDocumentSearchRsp extends NSBaseResponseMsg {

    public NSDocumentSearchRspInfo nsDocumentSearchRspInfo;

    public NSDocumentSearchRsp() {
        setMsgno(1503);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsDocumentSearchRspInfo = JSON.parseObject(data.toString(), NSDocumentSearchRspInfo.class);
        }
    }
}
