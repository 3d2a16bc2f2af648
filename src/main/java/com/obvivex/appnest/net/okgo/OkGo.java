package com.obvivex.appnest.net.okgo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvivex.appnest.net.R;
import com.obvivex.appnest.net.okgo.request.GetRequest;
import com.obvivex.appnest.net.okgo.request.PostRequest;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry of the network library: holds the okhttp client and the main-thread handler that
 * delivers the callbacks, and creates the requests.
 */
public class OkGo {

    /** Connect, read and write timeout in milliseconds. */
    public static final long DEFAULT_MILLISECONDS = 60000;

    private static OkGo instance;

    private Context context;
    private final Handler mDelivery;
    private OkHttpClient okHttpClient;
    private boolean ALLOW_WIFI_PROXY = true;

    private OkGo() {
        mDelivery = new Handler(Looper.getMainLooper());
        okHttpClient = buildClient();
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public OkGo init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * With false the requests never go through a proxy set for the network; when such a proxy is
     * set the user is told once that it is bypassed.
     */
    public void setALLOW_WIFI_PROXY(boolean allow) {
        ALLOW_WIFI_PROXY = allow;
        okHttpClient = buildClient();
        if (!allow && context != null && !TextUtils.isEmpty(System.getProperty("http.proxyHost"))) {
            Toast.makeText(context, R.string.ns_net_proxy_tip, Toast.LENGTH_LONG).show();
        }
    }

    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        if (!ALLOW_WIFI_PROXY) {
            builder.proxy(Proxy.NO_PROXY);
        }
        return builder.build();
    }

    /**
     * Cancels every queued or running call whose request carries this tag.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (okhttp3.Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (okhttp3.Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url, "GET");
    }

    public static <T> GetRequest<T> head(String url) {
        return new GetRequest<>(url, "HEAD");
    }

    public static <T> GetRequest<T> options(String url) {
        return new GetRequest<>(url, "OPTIONS");
    }

    public static <T> GetRequest<T> trace(String url) {
        return new GetRequest<>(url, "TRACE");
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url, "POST");
    }

    public static <T> PostRequest<T> put(String url) {
        return new PostRequest<>(url, "PUT");
    }

    public static <T> PostRequest<T> delete(String url) {
        return new PostRequest<>(url, "DELETE");
    }

    public static <T> PostRequest<T> patch(String url) {
        return new PostRequest<>(url, "PATCH");
    }
}
