package com.obvivex.appnest.net.okgo.convert;

import okhttp3.ResponseBody;

/**
 * Reads the whole body as text (charset from the Content-Type, UTF-8 by default).
 */
public class StringConvert implements Converter<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return body.string();
    }
}
