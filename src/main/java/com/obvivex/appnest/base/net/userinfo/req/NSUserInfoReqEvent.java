package com.obvivex.appnest.base.net.userinfo.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.userinfo.bean.NSUserInfoReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Moments counts of the logged-in user; the reply is NSUserInfoRsp. The body is {}.
 */
public class NSUserInfoReqEvent extends NSBaseRequest {

    private NSUserInfoReqInfo reqInfo;

    public NSUserInfoReqEvent(NSUserInfoReqInfo reqInfo) {
        super(6417);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.qz.user.info";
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
