package com.obvivex.appnest.moments.network.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.moments.network.bean.NSArticlePublishReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Publishes an article; reply NSArticlePublishRsp.
 */
public class NSArticlePublishReqEvent extends NSBaseRequest {
    private String mBodyContent;

    public NSArticlePublishReqEvent(NSArticlePublishReqInfo requestInfo) {
        super(6416);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.qz.article.publish";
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
