package com.obvivex.appnest.calendar.net.req;

import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Deletes an agenda; the body is {"agendaid": ...}, the reply result and message only.
 */
public class NSDeleteAgendaReq extends NSBaseRequest {

    private String body;

    public NSDeleteAgendaReq(String agendaid) {
        super(8980);
        JSONObject json = new JSONObject();
        json.put("agendaid", agendaid);
        body = json.toJSONString();
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.calendar.deleteagenda";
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
