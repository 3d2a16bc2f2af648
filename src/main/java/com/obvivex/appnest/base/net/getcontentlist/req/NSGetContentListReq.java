package com.obvivex.appnest.base.net.getcontentlist.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSGetContentListReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Channel contents newer than the given timestamp (0 = first sync); the reply is
 * NSGetContentListRsp. The body is {"timestamp": ...}.
 */
public class NSGetContentListReq extends NSBaseRequest {

    private NSGetContentListReqInfo reqInfo;

    public NSGetContentListReq(NSGetContentListReqInfo reqInfo) {
        super(6148);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.channel.getcontentlist";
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
