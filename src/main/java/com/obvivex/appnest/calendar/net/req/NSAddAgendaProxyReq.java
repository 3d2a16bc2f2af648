package com.obvivex.appnest.calendar.net.req;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Sets the delegates of the signed-in user to the given users; the body is {"useruuids": [...]}, the
 * reply result and message only.
 */
public class NSAddAgendaProxyReq extends NSBaseRequest {

    private String body;

    public NSAddAgendaProxyReq(ArrayList<String> useruuids) {
        super(8978);
        JSONObject json = new JSONObject();
        json.put("useruuids", useruuids);
        body = json.toJSONString();
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.calendar.addagendaproxy";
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
