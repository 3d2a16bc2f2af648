/*
 * Builds a POST to the client endpoint that fetches tab configs. It sends a fixed string body and
 * disables caching.
 */
package com.obvivex.appnest.today.net;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

public class NSGetTabConfigRequest extends NSBaseRequest {
    public NSGetTabConfigRequest() {
        super(25345);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.app.gettabconfigs";
    }

    @Override
    public Request getRequest() {
        // This runs first so that mRequest exists before it is cast to PostRequest.
        super.getRequest();
        ((PostRequest) mRequest)
                .upString("gettabconfigs")
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
