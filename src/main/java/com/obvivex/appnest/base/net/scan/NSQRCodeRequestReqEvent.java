package com.obvivex.appnest.base.net.scan;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server what a scanned QR code means: a scan login code (reply NSQRCodeRequestRsp:
 * param, description) or an open-app code "local://qrconnect?appid=appnest_openapps&app=..."
 * (reply NSQRCodeRequestOpenAppRsp: the app). The body is {"qrcode": the scanned text}.
 */
public class NSQRCodeRequestReqEvent extends NSBaseRequest {

    private String qrcode;

    public NSQRCodeRequestReqEvent(String qrcode) {
        super(12800);
        this.qrcode = qrcode;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.qrcode.request";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        JSONObject body = new JSONObject();
        try {
            body.put("qrcode", qrcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PostRequest) mRequest).upJson(body)
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
