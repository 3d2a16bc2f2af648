package com.obvivex.appnest.document.net;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.document.bean.NSPreviewBundle;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Addresses of the page images of a document preview; the reply is NSGetDocPreviewUrlRsp. The
 * body is {"fileid": ...}.
 */
public class NSGetDocPreviewUrlReqEvent extends NSBaseRequest {

    private NSPreviewBundle previewBundle;

    public NSGetDocPreviewUrlReqEvent(NSPreviewBundle previewBundle) {
        super(0x1604);
        this.previewBundle = previewBundle;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.document.getpreviewurl";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        JSONObject body = new JSONObject();
        try {
            body.put("fileid", previewBundle.fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PostRequest) mRequest).upJson(body)
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
