package com.obvivex.appnest.base.net.usernicknameoperate.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.usernicknameoperate.bean.NSUserNickNameOperateReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Queries (operatetype 1) or renews (operatetype 2) the user's moments nickname; the reply is
 * NSUserNickNameOperateRsp. The body is {"operatetype": ...}.
 */
public class NSUserNickNameOperateReq extends NSBaseRequest {

    private NSUserNickNameOperateReqInfo reqInfo;

    public NSUserNickNameOperateReq(NSUserNickNameOperateReqInfo reqInfo) {
        super(4369);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.usernicknameoperate";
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
