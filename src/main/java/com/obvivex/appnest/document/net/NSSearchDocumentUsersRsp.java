package com.obvivex.appnest.document.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the folder users request: the users found.
 */
public class NSSearchDocumentUsersRsp extends NSBaseResponseMsg {

    public NSSearchDocumentUsersRspInfo nsSearchDocumentUsersRspInfo;

    public NSSearchDocumentUsersRsp() {
        setMsgno(1507);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsSearchDocumentUsersRspInfo = JSON.parseObject(data.toString(), NSSearchDocumentUsersRspInfo.class);
        }
    }
}
