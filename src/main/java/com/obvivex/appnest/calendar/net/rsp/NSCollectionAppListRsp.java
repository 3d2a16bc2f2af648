package com.obvivex.appnest.calendar.net.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.calendar.net.bean.NSCollectionAppListRspInfo;

import org.json.JSONObject;

/**
 * Reply of the calendar app list request: calendar apps, sharing users and delegates.
 */
public class NSCollectionAppListRsp extends NSBaseResponseMsg {

    public NSCollectionAppListRspInfo nsCollectionAppListRspInfo;

    public NSCollectionAppListRsp() {
        setMsgno(2310);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsCollectionAppListRspInfo = JSON.parseObject(data.toString(), NSCollectionAppListRspInfo.class);
        }
    }
}
