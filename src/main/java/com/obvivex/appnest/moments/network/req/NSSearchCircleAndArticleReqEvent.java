package com.obvivex.appnest.moments.network.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.moments.network.bean.NSSearchCircleAndArticleReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Searches circles and articles; reply NSSearchCircleAndArticleRsp.
 */
public class NSSearchCircleAndArticleReqEvent extends NSBaseRequest {
    private String mBodyContent;
    private boolean mShowProgress;

    public NSSearchCircleAndArticleReqEvent(NSSearchCircleAndArticleReqInfo requestInfo) {
        super(6404);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.qz.search";
        mBodyContent = NSJsonUtil.toJsonString(requestInfo);
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    public void setShowProgress(boolean showProgress) {
        mShowProgress = showProgress;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ((PostRequest) mRequest).upJson(mBodyContent)
                .cacheMode(CacheMode.NO_CACHE)
                .setShowProgress(mShowProgress);
        return mRequest;
    }
}
