package com.obvivex.appnest.net.okgo.request;

import com.obvivex.appnest.net.okgo.callback.Callback;
import com.obvivex.appnest.net.okgo.request.base.Request;

import okhttp3.RequestBody;

/**
 * A request without body (GET, HEAD, OPTIONS, TRACE).
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        this(url, "GET");
    }

    public GetRequest(String url, String method) {
        super(url, method);
    }

    @Override
    protected RequestBody generateRequestBody(Callback<T> callback) {
        return null;
    }
}
