package com.obvivex.appnest.base.net.articlelist.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.articlelist.bean.NSArticleListReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Articles of a user or of a circle; the reply is NSArticleListRsp. The body is
 * {"userid" or "circleid": ..., "timestamp": ...}.
 */
public class NSArticleListReqEvent extends NSBaseRequest {

    private NSArticleListReqInfo reqInfo;

    public NSArticleListReqEvent(NSArticleListReqInfo reqInfo) {
        super(6406);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.qz.article.list";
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
