package com.obvivex.appnest.document.net;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Permissions of a public folder; the reply is NSGetDocumentConfigtRsp. The body is
 * {"folderid": ...}.
 */
public class NSGetDocumentConfigReqEvent extends NSBaseRequest {

    private String folderId;

    public NSGetDocumentConfigReqEvent(String folderId) {
        super(0x1606);
        this.folderId = folderId;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.document.getconfig";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        JSONObject body = new JSONObject();
        try {
            body.put("folderid", folderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PostRequest) mRequest).upJson(body)
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
