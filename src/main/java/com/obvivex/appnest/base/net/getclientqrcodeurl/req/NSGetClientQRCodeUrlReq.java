package com.obvivex.appnest.base.net.getclientqrcodeurl.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Download address of the client, shown as QR code; the reply is NSGetClientQRCodeUrlRsp. The body
 * is empty.
 */
public class NSGetClientQRCodeUrlReq extends NSBaseRequest {

    public NSGetClientQRCodeUrlReq() {
        super(4373);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.getclientqrcodeurl";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ((PostRequest) mRequest).upJson("{}")
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
