package com.obvivex.appnest.base.net.gettodolist.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.gettodolist.bean.NSGetToDoListReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * To-dos newer than the given timestamp (0 = first sync); the reply is NSGetToDoListRsp. The body is {"timestamp": ...}.
 */
public class NSGetToDoListReq extends NSBaseRequest {

    private NSGetToDoListReqInfo reqInfo;

    public NSGetToDoListReq(NSGetToDoListReqInfo reqInfo) {
        super(5377);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.channel.gettodolist";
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
