package com.obvivex.appnest.base.net.subscribechannel.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.subscribechannel.bean.NSSubscribeChannelInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Subscribes (type 1) or unsubscribes (type 0) a channel; the reply is NSSubscribeChannelRsp. The body is {"channelid": ..., "type": ...}.
 */
public class NSSubscribeChannelReq extends NSBaseRequest {

    private NSSubscribeChannelInfo reqInfo;

    public NSSubscribeChannelReq(NSSubscribeChannelInfo reqInfo) {
        super(6147);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.channel.subscribechannel";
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
