package com.obvivex.appnest.base.net.checknotice.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.checknotice.bean.NSCheckNoticeReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Marks notices as read on the server; the reply is NSCheckNoticeRsp. The body is
 * {"noticeids": [...]}.
 */
public class NSCheckNoticeReq extends NSBaseRequest {

    private NSCheckNoticeReqInfo reqInfo;

    public NSCheckNoticeReq(NSCheckNoticeReqInfo reqInfo) {
        super(5890);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.notice.checknotice";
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
