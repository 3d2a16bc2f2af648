package com.obvivex.appnest.base.net.login.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.login.bean.NSGetLoginPoliciesReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Login policies for the stored session (auto login at start); the reply is
 * NSGetLoginPoliciesRsp. The body is the request info (client id and version) as JSON.
 */
public class NSGetLoginPoliciesReqEvent extends NSBaseRequest {

    private NSGetLoginPoliciesReqInfo reqInfo;

    public NSGetLoginPoliciesReqEvent(NSGetLoginPoliciesReqInfo reqInfo) {
        super(4355);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.getloginpolicies";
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
