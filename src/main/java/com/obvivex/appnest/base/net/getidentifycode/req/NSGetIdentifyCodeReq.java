package com.obvivex.appnest.base.net.getidentifycode.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Asks the server to send an SMS identify code; the reply is NSGetIdentifyCodeRsp. The body is
 * the request info (type, phonenumber, ecid, loginid) as JSON.
 */
public class NSGetIdentifyCodeReq extends NSBaseRequest {

    private NSGetIdentifyCodeReqInfo reqInfo;

    public NSGetIdentifyCodeReq(NSGetIdentifyCodeReqInfo reqInfo) {
        super(8705);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.getidentifycode";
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
