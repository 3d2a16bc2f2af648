package com.obvivex.appnest.net.okgo.cache;

/**
 * Cache modes of a request. This copy keeps no response cache, so every request goes to the
 * network.
 */
public enum CacheMode {
    NO_CACHE
}
