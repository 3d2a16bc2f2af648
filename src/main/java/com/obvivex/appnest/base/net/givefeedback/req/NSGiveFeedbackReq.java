package com.obvivex.appnest.base.net.givefeedback.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.givefeedback.bean.NSGiveFeedbackReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Sends user feedback; the reply carries result and message only. The body is
 * {"content": ..., "fileids": [...]}.
 */
public class NSGiveFeedbackReq extends NSBaseRequest {

    private NSGiveFeedbackReqInfo reqInfo;

    public NSGiveFeedbackReq(NSGiveFeedbackReqInfo reqInfo) {
        super(4368);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.givefeedback";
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
