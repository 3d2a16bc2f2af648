package com.obvivex.appnest.moments.network.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.moments.network.bean.NSCircleCreateReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Creates a circle; reply NSCircleCreateRsp.
 */
public class NSCircleCreateReqEvent extends NSBaseRequest {
    private String mBodyContent;

    public NSCircleCreateReqEvent(NSCircleCreateReqInfo requestInfo) {
        super(6418);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.qz.circle.create";
        mBodyContent = NSJsonUtil.toJsonString(requestInfo);
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ((PostRequest) mRequest).upJson(mBodyContent)
                .cacheMode(CacheMode.NO_CACHE)
                .setShowProgress(false);
        return mRequest;
    }
}
