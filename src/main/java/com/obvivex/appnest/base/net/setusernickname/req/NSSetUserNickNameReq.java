package com.obvivex.appnest.base.net.setusernickname.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.setusernickname.bean.NSSetUserNickNameReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Sets the user's moments nickname; the reply is NSSetUserNickNameRsp. The body is {"nickname": ...}.
 */
public class NSSetUserNickNameReq extends NSBaseRequest {

    private NSSetUserNickNameReqInfo reqInfo;

    public NSSetUserNickNameReq(NSSetUserNickNameReqInfo reqInfo) {
        super(4370);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.setusernickname";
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
