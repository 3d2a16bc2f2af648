package com.obvivex.appnest.net.okgo.callback;

import com.obvivex.appnest.net.okgo.convert.Converter;
import com.obvivex.appnest.net.okgo.model.Progress;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Callbacks of an asynchronous request. onStart comes first, then onSuccess or onError, then
 * onFinish; progress callbacks come in between. Unless the request runs in background they are
 * delivered on the main thread. The callback also converts the body, unless the request has its
 * own converter.
 */
public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);
}
