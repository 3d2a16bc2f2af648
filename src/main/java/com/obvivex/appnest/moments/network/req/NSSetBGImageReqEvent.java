package com.obvivex.appnest.moments.network.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.moments.network.bean.NSSetBGImageReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Sets a circle background image; reply NSSetBGImageRsp.
 */
public class NSSetBGImageReqEvent extends NSBaseRequest {
    private String mBodyContent;

    public NSSetBGImageReqEvent(NSSetBGImageReqInfo requestInfo) {
        super(6403);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.qz.circle.setbgimg";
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
