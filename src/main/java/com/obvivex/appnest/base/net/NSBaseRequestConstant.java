package com.obvivex.appnest.base.net;

/**
 * Constants of the client requests.
 */
public class NSBaseRequestConstant {

    /** HTTP method of a request; POST unless a request chooses otherwise. */
    public enum HttpRequestMethod {
        GET, POST
    }
}
