package com.obvivex.appnest.document.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Sets the permissions of a public folder (upload/download for all, operators); the reply is
 * NSDocumentConfigtRsp. The body is {"folderid", "allupload", "alldownload", "operators"}.
 */
public class NSDocumentConfigReqEvent extends NSBaseRequest {

    private NSDocumentConfigReqInfo reqInfo;

    public NSDocumentConfigReqEvent(NSDocumentConfigReqInfo reqInfo) {
        super(5640);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.document.setconfig";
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
