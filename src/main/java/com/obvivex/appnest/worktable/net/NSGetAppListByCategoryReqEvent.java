package com.obvivex.appnest.worktable.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * One page of the apps of an app store category; the reply is NSGetAppListByCategoryRsp. The body
 * is {"categoryid", "index": page from 0}.
 */
public class NSGetAppListByCategoryReqEvent extends NSBaseRequest {

    private NSGetAppListByCategoryReqInfo reqInfo;

    public NSGetAppListByCategoryReqEvent(NSGetAppListByCategoryReqInfo reqInfo) {
        super(5125);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.app.getapplistbycategory";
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
