package com.obvivex.appnest.worktable.http;

import android.os.Handler;
import android.os.Looper;

import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs the http_* requests of web pages on OkHttp, with an in-memory cookie store shared by
 * all pages. The page gets the request id at once (callBackRet, done by the bridge); download
 * progress comes on callBackResponseProgress, the end on callBackSuccess / callBackFail, all on
 * the main thread.
 */
public class DSConnectManager {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private static DSConnectManager instance;

    /** host -> cookies of that host */
    private final Map<String, List<Cookie>> mCookieStore = new HashMap<>();
    private final Map<String, Call> mCalls = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient;
    private NSBaseBackFragment mFragment;

    private DSConnectManager() {
        mClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        for (Cookie cookie : cookies) {
                            addCookie(url.host(), cookie);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        return loadCookies(url);
                    }
                })
                .build();
    }

    public static synchronized DSConnectManager getInstance(NSBaseBackFragment fragment) {
        if (instance == null) {
            instance = new DSConnectManager();
        }
        instance.mFragment = fragment;
        return instance;
    }

    public void excuteRequest(final DSHttpRequest dsHttpRequest) {
        Request request;
        try {
            request = buildRequest(dsHttpRequest);
        } catch (Exception e) {
            NSLog.e(e);
            fail(dsHttpRequest, new JSONObject(), e.getMessage());
            return;
        }
        OkHttpClient client = mClient;
        if (dsHttpRequest.timeout > 0) {
            client = mClient.newBuilder()
                    .connectTimeout(dsHttpRequest.timeout, TimeUnit.SECONDS)
                    .readTimeout(dsHttpRequest.timeout, TimeUnit.SECONDS)
                    .writeTimeout(dsHttpRequest.timeout, TimeUnit.SECONDS)
                    .build();
        }
        Call call = client.newCall(request);
        mCalls.put(dsHttpRequest.requestId, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mCalls.remove(dsHttpRequest.requestId);
                JSONObject ret = new JSONObject();
                putQuietly(ret, "id", dsHttpRequest.requestId);
                fail(dsHttpRequest, ret, call.isCanceled() ? "cancel" : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    handleResponse(dsHttpRequest, response);
                } catch (Exception e) {
                    NSLog.e(e);
                    JSONObject ret = new JSONObject();
                    putQuietly(ret, "id", dsHttpRequest.requestId);
                    fail(dsHttpRequest, ret, e.getMessage());
                } finally {
                    response.close();
                    mCalls.remove(dsHttpRequest.requestId);
                }
            }
        });
    }

    public void cancelCall(String id) {
        Call call = mCalls.remove(id);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * @param cookieJson {name, value, expiresAt (ms, optional), path (optional)}
     */
    public void setCookie(String url, JSONObject cookieJson) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        Cookie.Builder builder = new Cookie.Builder()
                .name(cookieJson.optString("name"))
                .value(cookieJson.optString("value"))
                .domain(httpUrl.host())
                .path(cookieJson.optString("path", "/"));
        long expiresAt = cookieJson.optLong("expiresAt", 0L);
        if (expiresAt > 0) {
            builder.expiresAt(expiresAt);
        }
        addCookie(httpUrl.host(), builder.build());
    }

    public List<Cookie> getCurrentCookie(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return new ArrayList<>();
        }
        return loadCookies(httpUrl);
    }

    public void deleteCookie(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        synchronized (mCookieStore) {
            mCookieStore.remove(httpUrl.host());
        }
    }

    public void cleanCookies() {
        synchronized (mCookieStore) {
            mCookieStore.clear();
        }
    }

    private void addCookie(String host, Cookie cookie) {
        synchronized (mCookieStore) {
            List<Cookie> cookies = mCookieStore.get(host);
            if (cookies == null) {
                cookies = new ArrayList<>();
                mCookieStore.put(host, cookies);
            }
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            cookies.add(cookie);
        }
    }

    private List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (mCookieStore) {
            for (List<Cookie> cookies : mCookieStore.values()) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie cookie = it.next();
                    if (cookie.expiresAt() < now) {
                        it.remove();
                    } else if (cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
            }
        }
        return result;
    }

    private Request buildRequest(DSHttpRequest r) throws JSONException {
        HttpUrl httpUrl = HttpUrl.parse(r.url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("invalid url: " + r.url);
        }
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : r.headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        boolean hasBody = !("GET".equals(r.method) || "HEAD".equals(r.method));
        if (!hasBody) {
            // the data goes into the query
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (r.dataObject != null) {
                Iterator<String> keys = r.dataObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    urlBuilder.addQueryParameter(key, r.dataObject.optString(key));
                }
            } else if (r.dataString != null && r.dataString.length() > 0) {
                String query = httpUrl.encodedQuery();
                urlBuilder.encodedQuery(query == null ? r.dataString : query + "&" + r.dataString);
            }
            return builder.url(urlBuilder.build()).method(r.method, null).build();
        }
        return builder.url(httpUrl).method(r.method, buildBody(r)).build();
    }

    private RequestBody buildBody(DSHttpRequest r) throws JSONException {
        if (r.type == DSHttpRequest.TYPE_FORM) {
            if (r.files != null && r.files.length() > 0) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (r.dataObject != null) {
                    Iterator<String> keys = r.dataObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        multipart.addFormDataPart(key, r.dataObject.optString(key));
                    }
                }
                for (int i = 0; i < r.files.length(); i++) {
                    JSONObject fileJson = r.files.getJSONObject(i);
                    File file = new File(resolvePath(r, fileJson.optString("path")));
                    multipart.addFormDataPart(fileJson.optString("name", "file"), file.getName(),
                            RequestBody.create(OCTET, file));
                }
                return multipart.build();
            }
            FormBody.Builder form = new FormBody.Builder();
            if (r.dataObject != null) {
                Iterator<String> keys = r.dataObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    form.add(key, r.dataObject.optString(key));
                }
            }
            return form.build();
        }
        MediaType mediaType = r.contentType != null && r.contentType.length() > 0 ? MediaType.parse(r.contentType) : null;
        if (r.dataObject != null) {
            return RequestBody.create(mediaType != null ? mediaType : JSON, r.dataObject.toString());
        }
        return RequestBody.create(mediaType != null ? mediaType : FORM, r.dataString == null ? "" : r.dataString);
    }

    private String resolvePath(DSHttpRequest r, String path) {
        NSBaseBackFragment fragment = r.nsWebviewFragment != null ? r.nsWebviewFragment : mFragment;
        return NSAppManager.getInstance().getFileFullPath(fragment, path, fragment.localAppId);
    }

    private void handleResponse(DSHttpRequest r, Response response) throws IOException {
        JSONObject ret = new JSONObject();
        putQuietly(ret, "id", r.requestId);
        putQuietly(ret, "status", response.code());
        JSONObject headerJson = new JSONObject();
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
            putQuietly(headerJson, headers.name(i), headers.value(i));
        }
        putQuietly(ret, "headers", headerJson);

        if (!response.isSuccessful()) {
            ResponseBody body = response.body();
            putQuietly(ret, "data", body == null ? "" : body.string());
            fail(r, ret, "HTTP " + response.code());
            return;
        }

        if (r.type == DSHttpRequest.TYPE_DOWNLOAD) {
            File file = saveBody(r, response);
            putQuietly(ret, "path", file.getAbsolutePath());
            putQuietly(ret, "errMsg", "download:ok");
        } else {
            ResponseBody body = response.body();
            putQuietly(ret, "data", body == null ? "" : body.string());
            putQuietly(ret, "errMsg", r.type == DSHttpRequest.TYPE_FORM ? "formSubmit:ok" : "ajax:ok");
        }
        success(r, ret);
    }

    private File saveBody(final DSHttpRequest r, Response response) throws IOException {
        String path;
        if (r.savePath != null && r.savePath.length() > 0) {
            path = resolvePath(r, r.savePath);
        } else {
            String name = response.request().url().pathSegments().isEmpty() ? ""
                    : response.request().url().pathSegments().get(response.request().url().pathSegments().size() - 1);
            name = name.substring(name.lastIndexOf('/') + 1);
            if (name.length() == 0 || ".".equals(name) || "..".equals(name)) {
                name = r.requestId;
            }
            path = NSUserFileAccessor.DOCUMENT_PATH + name;
        }
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        ResponseBody body = response.body();
        final long total = body == null ? -1 : body.contentLength();
        InputStream in = null;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (body != null) {
                in = body.byteStream();
                byte[] buffer = new byte[8192];
                long loaded = 0;
                int lastPercent = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    loaded += len;
                    int percent = total > 0 ? (int) (loaded * 100 / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final JSONObject progress = new JSONObject();
                        putQuietly(progress, "id", r.requestId);
                        putQuietly(progress, "loaded", loaded);
                        putQuietly(progress, "total", total);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                r.nsWebviewFragment.callBackResponseProgress(r.callFunction_id, progress);
                            }
                        });
                    }
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
        return file;
    }

    private void success(final DSHttpRequest r, final JSONObject ret) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                r.nsWebviewFragment.callBackSuccess(r.callFunction_id, ret);
            }
        });
    }

    private void fail(final DSHttpRequest r, final JSONObject ret, final String message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                r.nsWebviewFragment.callBackFail(r.callFunction_id, ret, message);
            }
        });
    }

    private static void putQuietly(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            NSLog.e(e);
        }
    }
}
