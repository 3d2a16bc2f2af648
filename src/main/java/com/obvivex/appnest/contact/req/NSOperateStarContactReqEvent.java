package com.obvivex.appnest.contact.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.contact.model.NSOperateStarContactReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Stars or unstars a member; the reply is NSOperateStarContactRsp. The body is {"type", "uuid"}.
 */
public class NSOperateStarContactReqEvent extends NSBaseRequest {

    private NSOperateStarContactReqInfo reqInfo;

    public NSOperateStarContactReqEvent(NSOperateStarContactReqInfo reqInfo) {
        super(5129);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.contact.operatestar";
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
