package com.obvivex.appnest.calendar.net.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.calendar.net.bean.NSUpdateAgendaInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Changes an agenda; the body is the NSUpdateAgendaInfo, the reply result and message only.
 */
public class NSUpdateAgendaReq extends NSBaseRequest {

    private String body;

    public NSUpdateAgendaReq(NSUpdateAgendaInfo info) {
        super(8982);
        body = JSON.toJSONString(info);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.calendar.updateagenda";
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
