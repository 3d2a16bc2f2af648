package com.obvivex.appnest.moments.network.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.moments.network.bean.NSCircleTransferReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Transfers the circle ownership; reply NSCircleTransferRsp.
 */
public class NSCircleTransferReqEvent extends NSBaseRequest {
    private String mBodyContent;

    public NSCircleTransferReqEvent(NSCircleTransferReqInfo requestInfo) {
        super(6421);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.qz.circle.transfer";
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
