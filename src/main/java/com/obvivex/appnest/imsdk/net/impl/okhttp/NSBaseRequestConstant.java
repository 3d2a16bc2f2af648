package com.obvivex.appnest.imsdk.net.impl.okhttp;

import com.obvivex.appnest.net.okgo.model.HttpHeaders;

/**
 * State shared by the IM engine's HTTP requests: the method (POST unless a request chooses
 * otherwise), the server base address and the headers.
 */
public class NSBaseRequestConstant {

    protected HttpRequestMethod method = HttpRequestMethod.POST;
    protected String mBaseUrl = NSIMConstants.getBaseUrl();
    protected HttpHeaders mHeaders = new HttpHeaders();
}
