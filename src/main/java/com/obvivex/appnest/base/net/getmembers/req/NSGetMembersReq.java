package com.obvivex.appnest.base.net.getmembers.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getmembers.bean.NSGetMembersReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Info of several members by login ids or IM accounts; the reply is NSGetMembersRsp. The body is
 * the request info as JSON (loginids, imaccounts, imAccountList).
 */
public class NSGetMembersReq extends NSBaseRequest {

    private NSGetMembersReqInfo reqInfo;

    public NSGetMembersReq(NSGetMembersReqInfo reqInfo) {
        super(4867);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.contact.getmembers";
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
