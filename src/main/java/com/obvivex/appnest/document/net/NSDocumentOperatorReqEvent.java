package com.obvivex.appnest.document.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * An operation on documents and folders (new folder, rename, move, delete ...); the reply is
 * NSDocumentOperatorRsp. The body is the request info as JSON.
 */
public class NSDocumentOperatorReqEvent extends NSBaseRequest {

    private NSDocumentOperatorReqInfo reqInfo;

    public NSDocumentOperatorReqEvent(NSDocumentOperatorReqInfo reqInfo) {
        super(5378);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.document.operator";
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
