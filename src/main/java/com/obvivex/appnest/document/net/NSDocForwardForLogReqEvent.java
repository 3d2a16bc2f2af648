package com.obvivex.appnest.document.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Records in the server log that a document was sent to a contact; the reply carries result and
 * message only. The body is {"docname", "receivername", "docsize"}.
 */
public class NSDocForwardForLogReqEvent extends NSBaseRequest {

    private NSDocForwardForLogReqInfo reqInfo;

    public NSDocForwardForLogReqEvent(NSDocForwardForLogReqInfo reqInfo) {
        super(5393);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.document.forwardlog";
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
