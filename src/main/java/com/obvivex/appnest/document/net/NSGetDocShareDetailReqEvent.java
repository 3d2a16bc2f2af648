package com.obvivex.appnest.document.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Receivers a folder or document is shared with; the reply is NSGetDocShareDetailRsp. The body is
 * {"folderid"} or {"documentid"}.
 */
public class NSGetDocShareDetailReqEvent extends NSBaseRequest {

    private NSGetDocShareDetailReqInfo reqInfo;

    public NSGetDocShareDetailReqEvent(NSGetDocShareDetailReqInfo reqInfo) {
        super(5637);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.document.getsharedetail";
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
