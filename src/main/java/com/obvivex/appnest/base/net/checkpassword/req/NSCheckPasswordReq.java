package com.obvivex.appnest.base.net.checkpassword.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.checkpassword.bean.NSCheckPasswordReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Checks the password of the logged-in user; the reply is NSCheckPasswordRsp. The body is
 * {"password": encrypted password}.
 */
public class NSCheckPasswordReq extends NSBaseRequest {

    private NSCheckPasswordReqInfo reqInfo;

    public NSCheckPasswordReq(NSCheckPasswordReqInfo reqInfo) {
        super(4372);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.checkpassword";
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
