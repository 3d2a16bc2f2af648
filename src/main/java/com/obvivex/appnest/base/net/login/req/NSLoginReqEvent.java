package com.obvivex.appnest.base.net.login.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.login.bean.NSLoginInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Login with account and device data; the reply is NSLoginRsp. The body is the login info as
 * JSON.
 */
public class NSLoginReqEvent extends NSBaseRequest {

    private NSLoginInfo loginInfo;

    public NSLoginReqEvent(NSLoginInfo loginInfo) {
        super(4352);
        this.loginInfo = loginInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.login";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ((PostRequest) mRequest).upJson(JSON.toJSONString(loginInfo))
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
