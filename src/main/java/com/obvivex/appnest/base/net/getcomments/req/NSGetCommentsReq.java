package com.obvivex.appnest.base.net.getcomments.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getcomments.bean.NSGetCommentsReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Comments of a content, up to size of them older than timestamp (0 = newest); the reply is NSGetCommentsRsp. The body is {"contentid": ..., "timestamp": ..., "size": ...}.
 */
public class NSGetCommentsReq extends NSBaseRequest {

    private NSGetCommentsReqInfo reqInfo;

    public NSGetCommentsReq(NSGetCommentsReqInfo reqInfo) {
        super(6153);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.channel.getcomments";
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
