package com.obvivex.appnest.document.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Publishes an uploaded file (fileid) or a chat file (im_file) into a public (type 1) or
 * personal (type 2) folder; the reply carries result and message only. The body is the request
 * info as JSON.
 */
public class NSDocumentPublishReqEvent extends NSBaseRequest {

    private NSDocumentPublishReqInfo reqInfo;

    public NSDocumentPublishReqEvent(NSDocumentPublishReqInfo reqInfo) {
        super(5392);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.document.publish";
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
