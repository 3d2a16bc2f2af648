package com.obvivex.appnest.base.net.getlatestclient.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.getlatestclient.bean.NSGetLatestClientReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Asks whether a newer client exists; the reply is NSGetLatestClientRsp. The body is
 * {"clientid": ..., "clientversion": ...}.
 */
public class NSGetLatestClientReq extends NSBaseRequest {

    private NSGetLatestClientReqInfo reqInfo;

    public NSGetLatestClientReq(NSGetLatestClientReqInfo reqInfo) {
        super(4361);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.getlatestclient";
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
