package com.obvivex.appnest.document.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the share detail request: the members and departments the item is shared with.
 */
public class NSGetDocShareDetailRsp extends NSBaseResponseMsg {

    public NSGetDocShareDetailRspInfo nsGetDocShareDetailRspInfo;

    public NSGetDocShareDetailRsp() {
        setMsgno(1505);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetDocShareDetailRspInfo = JSON.parseObject(data.toString(), NSGetDocShareDetailRspInfo.class);
        }
    }
}
