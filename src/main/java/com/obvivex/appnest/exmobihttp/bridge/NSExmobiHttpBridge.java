package com.obvivex.appnest.exmobihttp.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.exmobihttp.bridge.listener.NSExmobiHttpCallBackListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * HTTP access for web pages (the exmobiHttp JS API), on OkHttp with a session cookie store.
 * <p>
 * Config (setConfigInfo / getConfigInfo, kept in shared preferences): {"baseUrl": prefix for relative request
 * urls, "headers": {name: value} sent with every request, "timeout": milliseconds}.
 * <p>
 * Requests: ajax {url, method (GET default), headers, data (object or string), contentType, timeout};
 * formSubmit {url, headers, fields: {name: value}, files: {name: path or [paths]}, timeout};
 * download {url, headers, savePath, timeout}; cancelHttp {id}. ajax, formSubmit and download return a request
 * id at once. Success data: {id, status, headers, data} (ajax, formSubmit) or {id, status, filePath}
 * (download); failure data: {id, status}; progress data: {id, current, total}. Relative file paths are
 * resolved by the listener.
 */
public class NSExmobiHttpBridge {

    private static final String PREF_NAME = "ns_exmobihttp";
    private static final String KEY_CONFIG = "config";
    private static final MediaType FORM_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final MediaType STREAM_TYPE = MediaType.parse("application/octet-stream");

    private static NSExmobiHttpBridge sInstance;

    private OkHttpClient mClient;
    private final Map<String, List<Cookie>> mCookies = new ConcurrentHashMap<>();
    private final Map<String, Call> mCalls = new ConcurrentHashMap<>();
    private final AtomicLong mNextId = new AtomicLong(1);

    public static NSExmobiHttpBridge getInstance() {
        if (sInstance == null) {
            sInstance = new NSExmobiHttpBridge();
        }
        return sInstance;
    }

    private NSExmobiHttpBridge() {
    }

    public void setConfigInfo(JSONObject info, NSExmobiHttpCallBackListener listener, int callBackIndex, Activity activity) {
        getPreferences(activity).edit().putString(KEY_CONFIG, info.toString()).apply();
        listener.callBackSuccess(callBackIndex, new JSONObject());
    }

    public void getConfigInfo(NSExmobiHttpCallBackListener listener, int callBackIndex, Activity activity) {
        listener.callBackSuccess(callBackIndex, readConfig(activity));
    }

    /**
     * Prepares the HTTP client; reports the current config.
     */
    public void init(Activity activity, NSExmobiHttpCallBackListener listener, int callBackIndex) {
        getClient();
        listener.callBackSuccess(callBackIndex, readConfig(activity));
    }

    /**
     * Leaving the app: every running request is cancelled.
     */
    public void exitApp(JSONObject params, NSExmobiHttpCallBackListener listener, int callBackIndex, Activity activity) {
        cancelAll();
        listener.callBackSuccess(callBackIndex, new JSONObject());
    }

    /**
     * Leaving the client: every running request is cancelled and the session cookies are dropped.
     */
    public void exitClient(JSONObject params, NSExmobiHttpCallBackListener listener, int callBackIndex, Activity activity) {
        cancelAll();
        mCookies.clear();
        listener.callBackSuccess(callBackIndex, new JSONObject());
    }

    public String sendAjax(JSONObject params, final NSExmobiHttpCallBackListener listener, final int callBackIndex, Activity activity) {
        JSONObject config = readConfig(activity);
        String method = params.optString("method", "GET").toUpperCase();
        Object data = params.opt("data");
        HttpUrl url = resolveUrl(params.optString("url"), config);
        RequestBody body = null;
        if ("GET".equals(method) || "HEAD".equals(method)) {
            if (data instanceof JSONObject) {
                HttpUrl.Builder urlBuilder = url.newBuilder();
                JSONObject query = (JSONObject) data;
                Iterator<String> keys = query.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    urlBuilder.addQueryParameter(key, query.optString(key));
                }
                url = urlBuilder.build();
            }
        } else {
            String contentType = params.optString("contentType", "");
            if (data instanceof JSONObject && !contentType.contains("json")) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                JSONObject form = (JSONObject) data;
                Iterator<String> keys = form.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    formBuilder.add(key, form.optString(key));
                }
                body = formBuilder.build();
            } else {
                MediaType type = TextUtils.isEmpty(contentType) ? (data instanceof JSONObject ? JSON_TYPE : FORM_TYPE)
                        : MediaType.parse(contentType);
                body = RequestBody.create(type, data == null ? "" : data.toString());
            }
        }
        Request.Builder builder = new Request.Builder().url(url).method(method, body);
        addHeaders(builder, config, params);
        return enqueueText(builder.build(), params, config, listener, callBackIndex);
    }

    public String sendFormSubmit(JSONObject params, final NSExmobiHttpCallBackListener listener, final int callBackIndex, Activity activity) {
        JSONObject config = readConfig(activity);
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        JSONObject fields = params.optJSONObject("fields");
        if (fields != null) {
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                multipart.addFormDataPart(key, fields.optString(key));
            }
        }
        JSONObject files = params.optJSONObject("files");
        if (files != null) {
            Iterator<String> keys = files.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray paths = files.optJSONArray(key);
                if (paths == null) {
                    paths = new JSONArray().put(files.optString(key));
                }
                for (int i = 0; i < paths.length(); i++) {
                    File file = new File(resolvePath(paths.optString(i), listener));
                    multipart.addFormDataPart(key, file.getName(), RequestBody.create(STREAM_TYPE, file));
                }
            }
        }
        final String id = nextId();
        RequestBody body = new ProgressRequestBody(multipart.build(), id, listener, callBackIndex);
        Request.Builder builder = new Request.Builder().url(resolveUrl(params.optString("url"), config)).post(body);
        addHeaders(builder, config, params);
        return enqueueText(id, builder.build(), params, config, listener, callBackIndex);
    }

    public String sendDownload(JSONObject params, final NSExmobiHttpCallBackListener listener, final int callBackIndex, Activity activity) {
        JSONObject config = readConfig(activity);
        final HttpUrl url = resolveUrl(params.optString("url"), config);
        String savePath = params.optString("savePath", "");
        final File target;
        if (TextUtils.isEmpty(savePath)) {
            String name = url.pathSegments().get(url.pathSize() - 1);
            name = name.substring(name.lastIndexOf('/') + 1);
            target = new File(new File(activity.getCacheDir(), PREF_NAME), TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name) ? nextId() : name);
        } else {
            target = new File(resolvePath(savePath, listener));
        }
        Request.Builder builder = new Request.Builder().url(url);
        addHeaders(builder, config, params);
        final String id = nextId();
        Call call = newCall(builder.build(), params, config);
        mCalls.put(id, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mCalls.remove(id);
                listener.callBackFail(callBackIndex, result(id, 0), String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    mCalls.remove(id);
                    response.close();
                    listener.callBackFail(callBackIndex, result(id, response.code()), "HTTP " + response.code());
                    return;
                }
                long total = body.contentLength();
                long current = 0;
                byte[] buffer = new byte[8192];
                target.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        listener.callBackResponseProgress(callBackIndex, progress(id, current, total));
                    }
                } catch (IOException e) {
                    NSLog.e(e);
                    target.delete();
                    listener.callBackFail(callBackIndex, result(id, response.code()), String.valueOf(e.getMessage()));
                    return;
                } finally {
                    mCalls.remove(id);
                    response.close();
                }
                JSONObject data = result(id, response.code());
                NSJsonUtil.putString(data, "filePath", target.getAbsolutePath());
                listener.callBackSuccess(callBackIndex, data);
            }
        });
        return id;
    }

    public void cancelHttpReq(JSONObject params, NSExmobiHttpCallBackListener listener, int callBackIndex, Activity activity) {
        String id = params.optString("id");
        Call call = mCalls.remove(id);
        JSONObject data = new JSONObject();
        NSJsonUtil.putString(data, "id", id);
        if (call == null) {
            listener.callBackFail(callBackIndex, data, "cancelHttp:fail");
            return;
        }
        call.cancel();
        listener.callBackSuccess(callBackIndex, data);
    }

    private String enqueueText(Request request, JSONObject params, JSONObject config,
                               NSExmobiHttpCallBackListener listener, int callBackIndex) {
        return enqueueText(nextId(), request, params, config, listener, callBackIndex);
    }

    /**
     * Sends the request; the reply body is reported as text.
     */
    private String enqueueText(final String id, Request request, JSONObject params, JSONObject config,
                               final NSExmobiHttpCallBackListener listener, final int callBackIndex) {
        Call call = newCall(request, params, config);
        mCalls.put(id, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mCalls.remove(id);
                listener.callBackFail(callBackIndex, result(id, 0), String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject data = result(id, response.code());
                try {
                    NSJsonUtil.putString(data, "data", response.body().string());
                } catch (IOException e) {
                    NSLog.e(e);
                    listener.callBackFail(callBackIndex, data, String.valueOf(e.getMessage()));
                    return;
                } finally {
                    mCalls.remove(id);
                    response.close();
                }
                JSONObject headers = new JSONObject();
                for (String name : response.headers().names()) {
                    NSJsonUtil.putString(headers, name, response.header(name));
                }
                NSJsonUtil.putJsonObject(data, "headers", headers);
                if (response.isSuccessful()) {
                    listener.callBackSuccess(callBackIndex, data);
                } else {
                    listener.callBackFail(callBackIndex, data, "HTTP " + response.code());
                }
            }
        });
        return id;
    }

    private Call newCall(Request request, JSONObject params, JSONObject config) {
        OkHttpClient client = getClient();
        long timeout = params.optLong("timeout", config.optLong("timeout", 0));
        if (timeout > 0) {
            client = client.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client.newCall(request);
    }

    private synchronized OkHttpClient getClient() {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .cookieJar(new CookieJar() {
                        @Override
                        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            List<Cookie> stored = new ArrayList<>();
                            List<Cookie> old = mCookies.get(url.host());
                            if (old != null) {
                                for (Cookie cookie : old) {
                                    boolean replaced = false;
                                    for (Cookie newCookie : cookies) {
                                        if (newCookie.name().equals(cookie.name())) {
                                            replaced = true;
                                        }
                                    }
                                    if (!replaced) {
                                        stored.add(cookie);
                                    }
                                }
                            }
                            stored.addAll(cookies);
                            mCookies.put(url.host(), stored);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            List<Cookie> result = new ArrayList<>();
                            List<Cookie> stored = mCookies.get(url.host());
                            if (stored != null) {
                                for (Cookie cookie : stored) {
                                    if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                                        result.add(cookie);
                                    }
                                }
                            }
                            return result;
                        }
                    })
                    .build();
        }
        return mClient;
    }

    private void cancelAll() {
        for (Call call : mCalls.values()) {
            call.cancel();
        }
        mCalls.clear();
    }

    private String nextId() {
        return String.valueOf(mNextId.getAndIncrement());
    }

    private HttpUrl resolveUrl(String url, JSONObject config) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            HttpUrl base = HttpUrl.parse(config.optString("baseUrl", ""));
            httpUrl = base == null ? null : base.resolve(url);
        }
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        return httpUrl;
    }

    private String resolvePath(String path, NSExmobiHttpCallBackListener listener) {
        if (path.startsWith("/")) {
            return path;
        }
        if (path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return listener.getFileFullPath(path, null);
    }

    private void addHeaders(Request.Builder builder, JSONObject config, JSONObject params) {
        JSONObject[] sources = {config.optJSONObject("headers"), params.optJSONObject("headers")};
        for (JSONObject headers : sources) {
            if (headers == null) {
                continue;
            }
            Iterator<String> names = headers.keys();
            while (names.hasNext()) {
                String name = names.next();
                builder.header(name, headers.optString(name));
            }
        }
    }

    private JSONObject readConfig(Context context) {
        return NSJsonUtil.string2JsonObject(getPreferences(context).getString(KEY_CONFIG, "{}"));
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static JSONObject result(String id, int status) {
        JSONObject data = new JSONObject();
        NSJsonUtil.putString(data, "id", id);
        NSJsonUtil.putInt(data, "status", status);
        return data;
    }

    private static JSONObject progress(String id, long current, long total) {
        JSONObject data = new JSONObject();
        NSJsonUtil.putString(data, "id", id);
        NSJsonUtil.putLong(data, "current", current);
        NSJsonUtil.putLong(data, "total", total);
        return data;
    }

    /**
     * Reports the bytes written of a request body as request progress.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody mDelegate;
        private final String mId;
        private final NSExmobiHttpCallBackListener mListener;
        private final int mCallBackIndex;

        ProgressRequestBody(RequestBody delegate, String id, NSExmobiHttpCallBackListener listener, int callBackIndex) {
            mDelegate = delegate;
            mId = id;
            mListener = listener;
            mCallBackIndex = callBackIndex;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long mCurrent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mCurrent += byteCount;
                    mListener.callBackRequestProgress(mCallBackIndex, progress(mId, mCurrent, total));
                }
            });
            mDelegate.writeTo(counting);
            counting.flush();
        }
    }
}
