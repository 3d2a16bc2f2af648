package com.obvivex.appnest.base.net.setdefaultpage.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.setdefaultpage.bean.NSSetDefaultPageRspInfo;

import org.json.JSONObject;

/**
 * Reply of the set default page request: alias of the stored default page.
 */
public class NSSetDefaultPageRsp extends NSBaseResponseMsg {

    private NSSetDefaultPageRspInfo nsSetDefaultPageRspInfo;

    public NSSetDefaultPageRsp() {
        setMsgno(1017);
    }

    public NSSetDefaultPageRspInfo getNSSetDefaultPageRspInfo() {
        return nsSetDefaultPageRspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsSetDefaultPageRspInfo = JSON.parseObject(data.toString(), NSSetDefaultPageRspInfo.class);
        }
    }
}
