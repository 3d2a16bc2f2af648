package com.obvivex.appnest.base.net.getcontact.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getcontact.bean.NSGetContactReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * One level of the organisation tree (a department, or "-1" for the company); the reply is
 * NSGetContactRsp. The body is {"departmentid": ...}.
 */
public class NSGetContactReqEvent extends NSBaseRequest {

    private NSGetContactReqInfo reqInfo;

    public NSGetContactReqEvent(NSGetContactReqInfo reqInfo) {
        super(4865);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.contact.getcontact";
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
