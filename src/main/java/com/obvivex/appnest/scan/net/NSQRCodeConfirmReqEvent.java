package com.obvivex.appnest.scan.net;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms a scan login with the param the QR code request returned; the reply carries result and
 * message only. The body is {"param": ...}.
 */
public class NSQRCodeConfirmReqEvent extends NSBaseRequest {

    private String param;

    public NSQRCodeConfirmReqEvent(String param) {
        super(12801);
        this.param = param;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.qrcode.confirm";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        JSONObject body = new JSONObject();
        try {
            body.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PostRequest) mRequest).upJson(body)
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
