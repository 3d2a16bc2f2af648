package com.obvivex.appnest.calendar.net.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONObject;

/**
 * The calendar apps, sharing users and delegates of the signed-in user; the reply is
 * NSCollectionAppListRsp. The body is the given JSON object.
 */
public class NSCollectionAppListReq extends NSBaseRequest {

    private JSONObject json;

    public NSCollectionAppListReq(JSONObject json) {
        super(8976);
        this.json = json;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.calendar.getcalendarapplist";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ((PostRequest) mRequest).upJson(json.toString())
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
