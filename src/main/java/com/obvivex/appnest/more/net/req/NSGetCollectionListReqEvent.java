package com.obvivex.appnest.more.net.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.more.net.bean.NSGetCollectionListReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * A page of the user's favourites (collections); the reply is NSGetCollectionListRsp. The body is
 * {"timestamp", "collectiontype", "keyword", "size"}.
 */
public class NSGetCollectionListReqEvent extends NSBaseRequest {

    private NSGetCollectionListReqInfo reqInfo;

    public NSGetCollectionListReqEvent(NSGetCollectionListReqInfo reqInfo) {
        super(17157);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.collection.getcollectionlist";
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
