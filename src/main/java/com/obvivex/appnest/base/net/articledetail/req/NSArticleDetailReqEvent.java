package com.obvivex.appnest.base.net.articledetail.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.articledetail.bean.NSArticleDetailReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Detail of a moments article; the reply is NSArticleDetailRsp. The body is {"articleid": ...}.
 */
public class NSArticleDetailReqEvent extends NSBaseRequest {

    private NSArticleDetailReqInfo reqInfo;

    public NSArticleDetailReqEvent(NSArticleDetailReqInfo reqInfo) {
        super(6415);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.qz.article.detail";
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
