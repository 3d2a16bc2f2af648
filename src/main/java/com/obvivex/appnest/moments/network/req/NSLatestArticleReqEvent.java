package com.obvivex.appnest.moments.network.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONObject;

/**
 * Asks whether the followed circles have articles the user has not seen yet. The body is empty
 * ({}); the reply is NSLatestArticleRsp.
 */
public class NSLatestArticleReqEvent extends NSBaseRequest {

    public NSLatestArticleReqEvent() {
        super(6426);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.qz.article.hasnew";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ((PostRequest) mRequest).upJson(new JSONObject())
                .cacheMode(CacheMode.NO_CACHE)
                .setShowProgress(false);
        return mRequest;
    }
}
