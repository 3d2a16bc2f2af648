package com.obvivex.appnest.base.net.checkidentifycode.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.checkidentifycode.bean.NSCheckIdentifyCodeReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Checks an SMS identify code; on success the server binds the phone the code was sent to. The
 * reply is NSCheckIdentifyCodeRsp. The body is {"requestid": ..., "identifycode": ..., "type": ...}.
 */
public class NSCheckIdentifyCodeReq extends NSBaseRequest {

    private NSCheckIdentifyCodeReqInfo reqInfo;

    public NSCheckIdentifyCodeReq(NSCheckIdentifyCodeReqInfo reqInfo) {
        super(8706);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.checkidentifycode";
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
