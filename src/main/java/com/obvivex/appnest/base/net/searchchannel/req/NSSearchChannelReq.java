package com.obvivex.appnest.base.net.searchchannel.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.searchchannel.bean.NSSearchChannelReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Channels matching a keyword; the reply is NSSearchChannelRsp. The body is {"keyword": ...}.
 */
public class NSSearchChannelReq extends NSBaseRequest {

    private NSSearchChannelReqInfo reqInfo;

    public NSSearchChannelReq(NSSearchChannelReqInfo reqInfo) {
        super(6146);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.channel.searchchannel";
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
