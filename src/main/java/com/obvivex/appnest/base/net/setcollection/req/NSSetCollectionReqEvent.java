package com.obvivex.appnest.base.net.setcollection.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONObject;

/**
 * Adds favourites (collections); the reply is NSSetCollectionRsp. The body is the given object,
 * {"setcollectioninfos": [{collectiontime, collectiontype, fromusername, content, ...}]}.
 */
public class NSSetCollectionReqEvent extends NSBaseRequest {

    private JSONObject params;

    public NSSetCollectionReqEvent(JSONObject params) {
        super(17155);
        this.params = params;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.collection.setcollection";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ((PostRequest) mRequest).upJson(params)
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
