package com.obvivex.appnest.base.net.getvcard.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * vCard of the logged-in user (the session tells who); the reply is NSGetVcardInfoRsp. The body
 * is empty.
 */
public class NSGetVcardInfoReq extends NSBaseRequest {

    public NSGetVcardInfoReq() {
        super(4356);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.getvcard";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ((PostRequest) mRequest).upJson("{}")
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
