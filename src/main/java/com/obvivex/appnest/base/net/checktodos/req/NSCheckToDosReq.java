package com.obvivex.appnest.base.net.checktodos.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.checktodos.bean.NSCheckToDosReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Marks read the to-dos up to timestamp, of the given app ids (comma-joined; empty = all); the reply is NSCheckToDosRsp. The body is {"appid": ..., "timestamp": ...}.
 */
public class NSCheckToDosReq extends NSBaseRequest {

    private NSCheckToDosReqInfo reqInfo;

    public NSCheckToDosReq(NSCheckToDosReqInfo reqInfo) {
        super(5378);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.channel.checktodos";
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
