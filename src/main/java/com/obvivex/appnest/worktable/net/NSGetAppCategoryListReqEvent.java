package com.obvivex.appnest.worktable.net;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Categories of the app store; the reply is NSGetAppCategoryListRsp. The body is empty.
 */
public class NSGetAppCategoryListReqEvent extends NSBaseRequest {

    public NSGetAppCategoryListReqEvent() {
        super(0x1404);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.app.getappcategorylist";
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
