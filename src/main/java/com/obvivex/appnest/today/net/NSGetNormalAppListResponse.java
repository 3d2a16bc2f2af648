/*
 * Parses the normal app list response. The base class handles the common fields, and fastjson maps
 * the data object onto the response info.
 */
package com.obvivex.appnest.today.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

public class NSGetNormalAppListResponse extends NSBaseResponseMsg {
    public NSGetNormalAppListResponseInfo mNsGetNormalAppListResponseInfo;

    public NSGetNormalAppListResponse() {
        setMsgno(6101);
    }
    @Override
    public void parseData(JSONObject dataObject) {
        super.parseData(dataObject);
        // When dataObject is null, the info field keeps its previous value, which is null on a
        // fresh response.
        if (dataObject != null) {
            mNsGetNormalAppListResponseInfo = JSON.parseObject(dataObject.toString(), NSGetNormalAppListResponseInfo.class);
        }
    }
}
