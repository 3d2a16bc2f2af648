package com.obvivex.appnest.worktable.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Apps of the worktable desk; the reply is NSGetDeskAppRsp. The body is {"applications": the
 * locally installed apps}, so the server can tell which of them were removed.
 */
public class NSGetDeskAppReqEvent extends NSBaseRequest {

    private NSGetDeskAppReqInfo reqInfo;

    public NSGetDeskAppReqEvent(NSGetDeskAppReqInfo reqInfo) {
        super(5122);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.app.getdeskapp";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ((PostRequest) mRequest).upJson(JSON.toJSONString(reqInfo))
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
