package com.obvivex.appnest.net.okgo.request.base;

import com.obvivex.appnest.net.okgo.OkGo;
import com.obvivex.appnest.net.okgo.adapter.Call;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.callback.Callback;
import com.obvivex.appnest.net.okgo.convert.Converter;
import com.obvivex.appnest.net.okgo.model.HttpHeaders;

import java.io.IOException;

import okhttp3.RequestBody;

/**
 * One HTTP request: url, method, headers and options, built into an okhttp call on execution.
 * The setters return the concrete request type, so they can be chained.
 */
public abstract class Request<T, R extends Request> {

    protected String url;
    protected String method;
    protected Object tag;
    protected HttpHeaders headers = new HttpHeaders();
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected Converter<T> converter;
    protected boolean showProgress;
    protected boolean doInBackground;

    public Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * Replaces the headers of the request.
     */
    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers = headers;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /**
     * Sets the converter of the body. Without one, the callback converts.
     */
    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /**
     * Whether a progress dialog is shown while the request runs (see NSHttpHandler).
     */
    @SuppressWarnings("unchecked")
    public R setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return (R) this;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    /**
     * When true the callbacks run on the network thread instead of the main thread.
     */
    @SuppressWarnings("unchecked")
    public R setDoInBackground(boolean doInBackground) {
        this.doInBackground = doInBackground;
        return (R) this;
    }

    public boolean isDoInBackground() {
        return doInBackground;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /**
     * Body of the request, or null for a request without body. Upload progress goes to the
     * callback when it is not null.
     */
    protected abstract RequestBody generateRequestBody(Callback<T> callback);

    /**
     * Builds the okhttp call on the client of OkGo.
     */
    public okhttp3.Call getRawCall(Callback<T> callback) {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .headers(headers.toHeaders())
                .method(method, generateRequestBody(callback))
                .tag(tag)
                .build();
        return OkGo.getInstance().getOkHttpClient().newCall(request);
    }

    /**
     * Runs the request on the calling thread; the caller closes the returned response.
     */
    public okhttp3.Response execute() throws IOException {
        return getRawCall(null).execute();
    }

    /**
     * Wraps the request into a call that can be executed asynchronously and cancelled.
     */
    public Call<T> adapt() {
        return new Call<>(this);
    }
}
