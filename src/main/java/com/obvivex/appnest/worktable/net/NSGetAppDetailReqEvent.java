package com.obvivex.appnest.worktable.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Detail of one app (latest version, download address, update flag); the reply is
 * NSGetAppDetailRsp. The body is {"appid", "appversion" (installed version or null), "apptype"}.
 */
public class NSGetAppDetailReqEvent extends NSBaseRequest {

    private NSGetAppDetailReqInfo reqInfo;

    public NSGetAppDetailReqEvent(NSGetAppDetailReqInfo reqInfo) {
        super(5123);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.app.getappdetail";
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
