package com.obvivex.appnest.more.net.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.more.net.bean.NSGetCollectionListRspInfo;

import org.json.JSONObject;

/**
 * Reply of the collection list request: a page of favourites and the next page's timestamp.
 */
public class NSGetCollectionListRsp extends NSBaseResponseMsg {

    private NSGetCollectionListRspInfo collectionListRspInfo;

    public NSGetCollectionListRsp() {
        setMsgno(2305);
    }

    public NSGetCollectionListRspInfo getCollectionListRspInfo() {
        return collectionListRspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            collectionListRspInfo = JSON.parseObject(data.toString(), NSGetCollectionListRspInfo.class);
        }
    }
}
