package com.obvivex.appnest.base.net.getmemberinfo.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Info of one member by login id or IM account; the reply is NSGetMemberRsp. The body is
 * {"loginid": ..., "imaccount": ...}.
 */
public class NSGetMemberReq extends NSBaseRequest {

    private NSGetMemberReqInfo reqInfo;

    public NSGetMemberReq(NSGetMemberReqInfo reqInfo) {
        super(4866);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.contact.getmember";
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
