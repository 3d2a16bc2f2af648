package com.obvivex.appnest.base.net.commentcontent.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.commentcontent.bean.NSCommentContentReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Posts a comment on a content; the reply is NSCommentContentRsp. The body is {"contentid": ..., "comment": ...}.
 */
public class NSCommentContentReq extends NSBaseRequest {

    private NSCommentContentReqInfo reqInfo;

    public NSCommentContentReq(NSCommentContentReqInfo reqInfo) {
        super(6151);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.channel.commentcontent";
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
