package com.obvivex.appnest.calendar.net.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.calendar.net.bean.NSCreateAgendaInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Creates an agenda; the body is the NSCreateAgendaInfo, the reply result and message only.
 */
public class NSCreateAgendaReq extends NSBaseRequest {

    private String body;

    public NSCreateAgendaReq(NSCreateAgendaInfo info) {
        super(8981);
        body = JSON.toJSONString(info);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.calendar.createagenda";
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
