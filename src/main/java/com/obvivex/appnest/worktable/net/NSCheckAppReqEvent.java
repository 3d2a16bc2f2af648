package com.obvivex.appnest.worktable.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Checks an app before it is opened (permission, update, start data); the reply is
 * NSCheckAppRsp. With checkTodo the app is opened for a to-do item and the to-do check method
 * is used.
 */
public class NSCheckAppReqEvent extends NSBaseRequest {

    private NSCheckApplReqInfo reqInfo;

    public NSCheckAppReqEvent(NSCheckApplReqInfo reqInfo, boolean checkTodo) {
        super(0x1410);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = checkTodo ? "appnest.client.app.checktodoapp" : "appnest.client.app.checkapp";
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
