package com.obvivex.appnest.base.net.setting.req;

import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Checks the server settings: sent to the address of the current settings, it asks whether the
 * server knows the enterprise id; the reply is NSCheckConfigRsp. The body is {"ecid": ...}.
 */
public class NSCheckConfigReqEvent extends NSBaseRequest {

    private String ecid;

    public NSCheckConfigReqEvent(String ecid) {
        super(4354);
        this.ecid = ecid;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.checkconfig";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        JSONObject body = new JSONObject();
        body.put("ecid", ecid);
        ((PostRequest) mRequest).upJson(body.toJSONString())
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
