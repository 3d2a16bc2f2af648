package com.obvivex.appnest.imsdk.net.impl.okhttp;

/**
 * HTTP method of an IM engine request; MULTPOST, DOWNLOAD and UPLOAD name how the body or the
 * answer is handled.
 */
public enum HttpRequestMethod {
    GET, HEAD, OPTIONS, PUT, DELETE, PATH, TRACE, POST, MULTPOST, DOWNLOAD, UPLOAD
}
