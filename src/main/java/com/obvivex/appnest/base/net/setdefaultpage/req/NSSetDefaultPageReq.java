package com.obvivex.appnest.base.net.setdefaultpage.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.setdefaultpage.bean.NSSetDefaultPageReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Stores the user's default main page; the reply is NSSetDefaultPageRsp. The body is
 * {"defaultpage": alias}.
 */
public class NSSetDefaultPageReq extends NSBaseRequest {

    private NSSetDefaultPageReqInfo reqInfo;

    public NSSetDefaultPageReq(NSSetDefaultPageReqInfo reqInfo) {
        super(4374);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.setdefaultpage";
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
