package com.obvivex.appnest.base.net.editpersoninfo.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.editpersoninfo.bean.NSEditPersonReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Changes personal info items of the logged-in user; the reply is NSEditPersonInfoRsp. The body is
 * {"userparams": [{"paramkey": ..., "paramvalue": ...}]}.
 */
public class NSEditPersonInfoReq extends NSBaseRequest {

    private NSEditPersonReqInfo reqInfo;

    public NSEditPersonInfoReq(NSEditPersonReqInfo reqInfo) {
        super(4868);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.contact.editpersoninfo";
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
