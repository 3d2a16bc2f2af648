package com.obvivex.appnest.base.net.checktodoinfo.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.checktodoinfo.bean.NSCheckToDoReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Marks one to-do read; the reply is NSCheckToDoInfoRsp. The body is {"appid": ..., "todoid": ..., "appversion": ...}.
 */
public class NSCheckToDoInfoReq extends NSBaseRequest {

    private NSCheckToDoReqInfo reqInfo;

    public NSCheckToDoInfoReq(NSCheckToDoReqInfo reqInfo) {
        super(5379);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.channel.checktodoinfo";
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
