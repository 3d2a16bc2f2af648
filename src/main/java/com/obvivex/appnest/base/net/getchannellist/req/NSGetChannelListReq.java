package com.obvivex.appnest.base.net.getchannellist.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getchannellist.bean.NSGetChannelListReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Recommended channels; the reply is NSGetChannelListRsp. The body is {}.
 */
public class NSGetChannelListReq extends NSBaseRequest {

    private NSGetChannelListReqInfo reqInfo;

    public NSGetChannelListReq(NSGetChannelListReqInfo reqInfo) {
        super(6145);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.channel.getchannellist";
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
