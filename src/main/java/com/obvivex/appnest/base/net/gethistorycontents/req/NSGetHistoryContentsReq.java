package com.obvivex.appnest.base.net.gethistorycontents.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.gethistorycontents.bean.NSGetHistoryContentsReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Older contents of one channel, a page at a time; the reply is NSGetHistoryContentsRsp. The body is
 * {"channelid": ..., "timestamp": ..., "size": ...}.
 */
public class NSGetHistoryContentsReq extends NSBaseRequest {

    private NSGetHistoryContentsReqInfo reqInfo;

    public NSGetHistoryContentsReq(NSGetHistoryContentsReqInfo reqInfo) {
        super(6149);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.channel.gethistorycontents";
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
