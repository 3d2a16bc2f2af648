package com.obvivex.appnest.openplatform.mam;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONObject;

/**
 * Asks the server for the latest version of a partner app (appid, ecid, appversion, appkey, apptype,
 * token, sign); the reply is NSCheckAppRsp.
 */
public class NSCheckAppReq extends NSBaseRequest {

    private JSONObject body;

    public NSCheckAppReq(JSONObject body) {
        super(0x2A02);
        this.body = body;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.mam.checkappversion";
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
