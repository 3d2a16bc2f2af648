package com.obvivex.appnest.base.net.setusersignature.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.setusersignature.bean.NSSetUserSignatureReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Sets the signature of the logged-in user; the reply is NSSetUserSignatureRsp. The body is
 * {"signature": ...}.
 */
public class NSSetUserSignatureReq extends NSBaseRequest {

    private NSSetUserSignatureReqInfo reqInfo;

    public NSSetUserSignatureReq(NSSetUserSignatureReqInfo reqInfo) {
        super(4371);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.setusersignature";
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
