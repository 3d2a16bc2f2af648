package com.obvivex.appnest.contact.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.contact.model.NSSearchMemberReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * One page of the members matching a text; the reply is NSSearchMemberRsp. The body is
 * {"condition": ..., "size": ..., "from": page index}.
 */
public class NSSearchMemberReqEvent extends NSBaseRequest {

    private NSSearchMemberReqInfo reqInfo;

    public NSSearchMemberReqEvent(NSSearchMemberReqInfo reqInfo) {
        super(5125);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.contact.searchmember";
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
