package com.obvivex.appnest.openplatform.sso;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONObject;

/**
 * Asks the server for an SSO token for a partner app (loginid, ecid, handsetid, appkey, password, sign);
 * the reply is NSRefreshTokenRsp.
 */
public class NSRefreshTokenReq extends NSBaseRequest {

    private JSONObject body;

    public NSRefreshTokenReq(JSONObject body) {
        super(0x2A01);
        this.body = body;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.sso.refreshtoken";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ((PostRequest) mRequest).upJson(body.toString())
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
