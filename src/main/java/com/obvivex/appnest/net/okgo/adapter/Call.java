package com.obvivex.appnest.net.okgo.adapter;

import com.obvivex.appnest.net.okgo.OkGo;
import com.obvivex.appnest.net.okgo.callback.Callback;
import com.obvivex.appnest.net.okgo.convert.Converter;
import com.obvivex.appnest.net.okgo.convert.FileConvert;
import com.obvivex.appnest.net.okgo.model.Progress;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.net.okgo.request.base.Request;

import java.io.IOException;

/**
 * Asynchronous execution of one request. An invalid url, a response that is not 2xx, a network
 * failure and a failed conversion all end in onError. After cancel no callback is delivered any more.
 */
public class Call<T> {

    private final Request<T, ? extends Request> request;
    private volatile okhttp3.Call rawCall;
    private volatile boolean canceled;

    public Call(Request<T, ? extends Request> request) {
        this.request = request;
    }

    public void execute(Callback<T> callback) {
        final Callback<T> delivery = new Delivery(callback);
        delivery.onStart(request);

        Converter<T> converter = request.getConverter();
        if (converter == null) {
            converter = callback;
        } else if (converter instanceof FileConvert) {
            ((FileConvert) converter).setCallback((Callback) delivery);
        }
        final Converter<T> bodyConverter = converter;

        try {
            rawCall = request.getRawCall(delivery);
        } catch (IllegalArgumentException e) {
            // e.g. no server settings yet, so the url has no host
            delivery.onError(Response.<T>error(e));
            delivery.onFinish();
            return;
        }
        if (canceled) {
            rawCall.cancel();
        }
        rawCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                delivery.onError(Response.<T>error(e));
                delivery.onFinish();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    if (!response.isSuccessful()) {
                        result = Response.error(new IOException("HTTP " + response.code() + " " + response.message()));
                    } else {
                        result = Response.success(bodyConverter.convertResponse(response));
                    }
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    response.close();
                }
                if (result.isSuccessful()) {
                    delivery.onSuccess(result);
                } else {
                    delivery.onError(result);
                }
                delivery.onFinish();
            }
        });
    }

    public boolean isCanceled() {
        return canceled || (rawCall != null && rawCall.isCanceled());
    }

    public void cancel() {
        canceled = true;
        if (rawCall != null) {
            rawCall.cancel();
        }
    }

    /**
     * Hands each callback to the main thread (or runs it at once for background requests) and
     * drops it when the call was cancelled.
     */
    private class Delivery implements Callback<T> {

        private final Callback<T> callback;

        Delivery(Callback<T> callback) {
            this.callback = callback;
        }

        private void deliver(Runnable runnable) {
            if (request.isDoInBackground()) {
                runnable.run();
            } else {
                OkGo.getInstance().getDelivery().post(runnable);
            }
        }

        @Override
        public void onStart(final Request<T, ? extends Request> req) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(req);
                }
            });
        }

        @Override
        public void onSuccess(final Response<T> response) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (!isCanceled()) {
                        callback.onSuccess(response);
                    }
                }
            });
        }

        @Override
        public void onError(final Response<T> response) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (!isCanceled()) {
                        callback.onError(response);
                    }
                }
            });
        }

        @Override
        public void onFinish() {
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (!isCanceled()) {
                        callback.onFinish();
                    }
                }
            });
        }

        @Override
        public void uploadProgress(final Progress progress) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (!isCanceled()) {
                        callback.uploadProgress(progress);
                    }
                }
            });
        }

        @Override
        public void downloadProgress(final Progress progress) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (!isCanceled()) {
                        callback.downloadProgress(progress);
                    }
                }
            });
        }

        @Override
        public T convertResponse(okhttp3.Response response) throws Throwable {
            return callback.convertResponse(response);
        }
    }
}
