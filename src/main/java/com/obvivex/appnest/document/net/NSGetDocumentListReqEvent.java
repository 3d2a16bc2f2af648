package com.obvivex.appnest.document.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Contents of a document folder; the reply is NSGetDocumentListRsp. The body is {"type": 1 public
 * or 2 personal files, "folderid", "onlyfolder": 1 for folders only}.
 */
public class NSGetDocumentListReqEvent extends NSBaseRequest {

    private NSGetDocumentListReqInfo reqInfo;

    public NSGetDocumentListReqEvent(NSGetDocumentListReqInfo reqInfo) {
        super(0x1601);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.document.getdocumentlist";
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
