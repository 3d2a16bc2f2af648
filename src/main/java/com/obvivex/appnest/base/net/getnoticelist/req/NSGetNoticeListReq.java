package com.obvivex.appnest.base.net.getnoticelist.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSGetNoticeListReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Notices newer than the given timestamp (0 = first sync); the reply is NSGetNoticeListRsp. The
 * body is {"timestamp": ...}.
 */
public class NSGetNoticeListReq extends NSBaseRequest {

    private NSGetNoticeListReqInfo reqInfo;

    public NSGetNoticeListReq(NSGetNoticeListReqInfo reqInfo) {
        super(5889);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.notice.getnoticelist";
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
