package com.obvivex.appnest.calendar.net.req;

import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Agendas between from and to (ms) of a user (null = the signed-in user); the reply is NSAgendaListRsp.
 * The body is {"userid": ..., "from": ..., "to": ...}.
 */
public class NSAgendaListReq extends NSBaseRequest {

    private String body;

    public NSAgendaListReq(String userid, long from, long to) {
        super(8977);
        JSONObject json = new JSONObject();
        json.put("userid", userid);
        json.put("from", from);
        json.put("to", to);
        body = json.toJSONString();
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.calendar.getagendalist";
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
