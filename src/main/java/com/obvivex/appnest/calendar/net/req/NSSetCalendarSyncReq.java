package com.obvivex.appnest.calendar.net.req;

import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Sets the signed-in user's sync flag of a calendar app (1 = synchronised); the body is
 * {"appid": ..., "syncflag": ...}, the reply result and message only.
 */
public class NSSetCalendarSyncReq extends NSBaseRequest {

    private String body;

    public NSSetCalendarSyncReq(String appid, int syncflag) {
        super(8984);
        JSONObject json = new JSONObject();
        json.put("appid", appid);
        json.put("syncflag", syncflag);
        body = json.toJSONString();
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.calendar.setsyncflag";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ((PostRequest) mRequest).upJson(body)
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
