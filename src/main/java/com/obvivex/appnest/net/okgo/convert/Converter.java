package com.obvivex.appnest.net.okgo.convert;

/**
 * Turns the raw okhttp response into the body type. Runs on the network thread.
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
