/*
 * Builds a POST to the client endpoint for the normal app list. The caller supplies the JSON body,
 * and caching is disabled.
 */
package com.obvivex.appnest.today.net;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONObject;

public class NSGetNormalAppListRequest extends NSBaseRequest {

    private JSONObject mBodyContent;
    public NSGetNormalAppListRequest(JSONObject bodyContent) {
        super(25345);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.app.getapplisttab";
        // The body is kept and is sent only when getRequest() builds the request.
        mBodyContent = bodyContent;
    }

    @Override
    public Request getRequest() {
        // The base call must run first because it creates mRequest, which is then cast to
        // PostRequest to attach the JSON body.
        super.getRequest();
        ((PostRequest) mRequest)
                .upJson(mBodyContent)
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
