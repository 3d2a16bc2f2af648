package com.obvivex.appnest.base.net.weixinlogin.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User info for an H5 start (token login); the reply is NSGetUserInfoRsp. The body is
 * {"access_token": ..., "token": ...}.
 */
public class NSGetUserInfoReq extends NSBaseRequest {

    private String accessToken;
    private String token;

    public NSGetUserInfoReq(String accessToken, String token) {
        super(4376);
        this.accessToken = accessToken;
        this.token = token;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.getuserinfo";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        JSONObject body = new JSONObject();
        try {
            body.put("access_token", accessToken);
            body.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PostRequest) mRequest).upJson(body)
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
