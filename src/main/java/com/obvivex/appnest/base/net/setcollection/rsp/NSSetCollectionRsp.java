package com.obvivex.appnest.base.net.setcollection.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.setcollection.bean.NSSetCollectionRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the set collection request: the ids of the new collections.
 */
public class NSSetCollectionRsp extends NSBaseResponseMsg {

    public NSSetCollectionRspInfo collectionRspInfo;

    public NSSetCollectionRsp() {
        setMsgno(2303);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            collectionRspInfo = JSON.parseObject(data.toString(), NSSetCollectionRspInfo.class);
        }
    }
}
