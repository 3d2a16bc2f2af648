/*
 * Parses the tab configs response. The base class handles the common fields, and fastjson maps the
 * data object onto the response info.
 */
package com.obvivex.appnest.today.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

public class NSGetTabConfigsResponse extends NSBaseResponseMsg {
    public NSGetTabConfigsResponseInfo mNsGetTabConfigsResponseInfo;

    public NSGetTabConfigsResponse() {
        setMsgno(5101);
    }

    @Override
    public void parseData(JSONObject dataObject) {
        super.parseData(dataObject);
        // When dataObject is null, mNsGetTabConfigsResponseInfo is not assigned and stays null on
        // a fresh response.
        if (dataObject != null) {
            mNsGetTabConfigsResponseInfo = JSON.parseObject(dataObject.toString(), NSGetTabConfigsResponseInfo.class);
        }
    }
}
