package com.obvivex.appnest.base.net.getcontentstatus.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getcontentstatus.bean.NSGetContentStatusReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Comment and like counts of a content, and whether the user liked it; the reply is NSGetContentStatusRsp. The body is {"contentid": ...}.
 */
public class NSGetContentStatusReq extends NSBaseRequest {

    private NSGetContentStatusReqInfo reqInfo;

    public NSGetContentStatusReq(NSGetContentStatusReqInfo reqInfo) {
        super(6150);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.channel.getcontentstatus";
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
