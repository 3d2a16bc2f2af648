package com.obvivex.appnest.more.net.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.more.net.bean.NSDeleteCollectionReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Deletes one favourite (collection); the reply is NSDeleteCollectionRsp. The body is
 * {"collectionid": id}.
 */
public class NSDeleteCollectionReqEvent extends NSBaseRequest {

    private NSDeleteCollectionReqInfo reqInfo;

    public NSDeleteCollectionReqEvent(NSDeleteCollectionReqInfo reqInfo) {
        super(17156);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.collection.deletecollection";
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
