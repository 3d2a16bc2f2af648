package com.obvivex.appnest.calendar.net.req;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Removes delegates of the signed-in user; the body is {"useruuids": [...]}, the reply result and
 * message only.
 */
public class NSDeleteAgendaProxyReq extends NSBaseRequest {

    private String body;

    public NSDeleteAgendaProxyReq(ArrayList<String> useruuids) {
        super(8979);
        JSONObject json = new JSONObject();
        json.put("useruuids", useruuids);
        body = json.toJSONString();
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.calendar.deleteagendaproxy";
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
