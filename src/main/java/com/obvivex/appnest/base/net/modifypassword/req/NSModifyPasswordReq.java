package com.obvivex.appnest.base.net.modifypassword.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.modifypassword.bean.NSModifyPasswordRspInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Changes the password of the logged-in user; the reply is NSModifyPasswordRsp. The body is
 * {"passwd": old, "newpasswd": new}, both encrypted.
 */
public class NSModifyPasswordReq extends NSBaseRequest {

    private NSModifyPasswordRspInfo reqInfo;

    public NSModifyPasswordReq(NSModifyPasswordRspInfo reqInfo) {
        super(4358);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.modifypassword";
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
