package com.obvivex.appnest.moments.network.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.articledetail.bean.NSArticleDetailReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Who liked a moments article; the reply is NSArticleLikeListRsp. The body is {"articleid": ...}.
 */
public class NSArticleLikeListReqEvent extends NSBaseRequest {

    private NSArticleDetailReqInfo reqInfo;

    public NSArticleLikeListReqEvent(NSArticleDetailReqInfo reqInfo) {
        super(6408);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.qz.article.likelist";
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
