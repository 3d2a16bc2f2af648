package com.obvivex.appnest.imsdk.net.impl.okhttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import java.io.IOException;

/**
 * One call of the IM connection: the IM server's method (Appnest_Method) with a JSON body, posted to
 * the appnest server's /cas/client, which answers {"result": 0, "msg": "", ...}.
 */
public class NSIMRequest extends NSBaseRequest {

    private final JSONObject params;

    public NSIMRequest(String method, JSONObject params) {
        super(0);
        this.params = params;
        mMethod = method;
        mUrl = mBaseUrl + "/cas/client";
    }

    @Override
    protected Request getRequest() {
        super.getRequest();
        ((PostRequest) mRequest).upJson(params.toJSONString());
        return mRequest;
    }

    /**
     * Runs the call on the calling thread and returns the server's answer.
     */
    public JSONObject execute() throws IOException {
        okhttp3.Response response = getRequest().execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return JSON.parseObject(response.body().string());
        } finally {
            response.close();
        }
    }
}
