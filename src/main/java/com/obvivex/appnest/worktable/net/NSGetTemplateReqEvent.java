package com.obvivex.appnest.worktable.net;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Layout template of the worktable (banners, broadcasts, app categories, news, in display order);
 * the reply is NSGetTemplateRsp. The body is empty.
 */
public class NSGetTemplateReqEvent extends NSBaseRequest {

    public NSGetTemplateReqEvent() {
        super(0x110A);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.app.gettemplate";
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
