package com.obvivex.appnest.base.net.login.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Current policies of the logged-in user (periodic refresh); the reply is NSGetPoliciesRsp. The
 * body is {"resolution": screen resolution}.
 */
public class NSGetPoliciesReqEvent extends NSBaseRequest {

    private String resolution;

    public NSGetPoliciesReqEvent(String resolution) {
        super(0x1119);
        this.resolution = resolution;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.getpolicies";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        JSONObject body = new JSONObject();
        try {
            body.put("resolution", resolution);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PostRequest) mRequest).upJson(body)
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
