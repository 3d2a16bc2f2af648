package com.obvivex.appnest.base.net.likecontent.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.likecontent.bean.NSLikeContentReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Likes (type 1) or unlikes (type 0) a content; the reply is NSLikeContentRsp. The body is {"contentid": ..., "type": ...}.
 */
public class NSLikeContentReq extends NSBaseRequest {

    private NSLikeContentReqInfo reqInfo;

    public NSLikeContentReq(NSLikeContentReqInfo reqInfo) {
        super(6152);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.channel.likecontent";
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
